/*
 * Shows the instructions before a document scan, with a button that starts the scan. newInstance
 * stores a screen type in the arguments, and onViewCreated binds the views and passes that type to
 * the presenter. showScreenSwiss is the view command that switches the text to another variant.
 * The start button goes to the presenter, and the startScan view command opens the scanning screen
 * through the router. Back from this screen pops to the intro screen.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.elravex.pxlbeamapp.App;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.presentation.presenter.PreScanPresenter;
import com.elravex.pxlbeamapp.presentation.view.PreScanView;

import javax.inject.Inject;

public class PreScanFragment extends FooterHeaderBaseFragment implements PreScanView {

    public static final String TAG = PreScanFragment.class.getSimpleName();
    /**
     * Argument key under which newInstance stores the screen type.
     */
    private static final String SCREEN_TYPE_TO_SHOW = "SCREEN_TYPE_TO_SHOW";

    @InjectPresenter
    @Inject
    PreScanPresenter presenter;

    @BindView(R.id.bulletTextView4)
    ViewGroup bulletTextView4;

    @BindView(R.id.bulletTextView2)
    ViewGroup bulletTextView2;

    @BindView(R.id.txt3)
    TextView txt3TextView;

    @BindView(R.id.txt)
    TextView txtTextView;

    @BindView(R.id.btnStartScan)
    Button btnStartScan;

    public static PreScanFragment newInstance(int screenType) {
        PreScanFragment preScanFragment = new PreScanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SCREEN_TYPE_TO_SHOW, screenType);
        preScanFragment.setArguments(bundle);

        return preScanFragment;
    }

    @ProvidePresenter
    PreScanPresenter providePresenter() {
        return presenter;
    }

    @Override
    protected boolean isHome() {
        return true;
    }

    @Override
    protected boolean isNeedDisplayHomeAsUp() {
        return true;
    }

    @Override
    protected boolean isNeedShowToolbar() {
        return true;
    }

    @Override
    protected Runnable getBackButtonSpecialCallback() {
        // Back pops all the way to the intro screen through the router.
        return () -> getRouter().popToIntroScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs only on a fresh creation; on a restore the presenter field is set only
        // through the presenter binder's bind.
        if (savedInstanceState == null) {
            App.getAppComponent().inject(this);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prescan, container, false);

        bindHeaderAndFooter(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here, after the base onViewCreated, so the bound fields stay null until
        // this line runs.
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // A missing key falls back to 1. With no arguments at all, the presenter gets no
            // showScreen call.
            int screenType = getArguments().getInt(SCREEN_TYPE_TO_SHOW, 1);
            presenter.showScreen(screenType);
        }
        btnStartScan.setOnClickListener((startScanClick) -> {
            presenter.startScan();
        });
    }

    @Override
    public void showScreenSwiss() {
        txtTextView.setVisibility(View.GONE);
        bulletTextView2.setVisibility(View.GONE);
        bulletTextView4.setVisibility(View.VISIBLE);
        txt3TextView.setText(getString(R.string.prescan_swiss_txt3));
    }

    @Override
    public void startScan() {
        getRouter().startScanningDocument(true);
    }
}
