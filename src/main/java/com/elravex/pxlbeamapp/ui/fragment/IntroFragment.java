/*
 * Shows the intro screen, which combines the shared header and help footer with a scan button and
 * a video-record button. The presenter comes from the app's Dagger component in onCreate and is
 * handed to the MVP library through providePresenter. A tap on the scan button goes to the
 * presenter, which calls back openScanScreen so the router can move to the pre-scan screen. The
 * presenter can also toggle the video button through setVideoButtonVisibility.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.elravex.pxlbeamapp.App;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.presentation.presenter.IntroPresenter;
import com.elravex.pxlbeamapp.presentation.view.IntroView;

import javax.inject.Inject;

/**
 * Intro scan section
 */
public class IntroFragment extends FooterHeaderBaseFragment implements IntroView {
    public static final String TAG = "IntroFragment";

    /**
     * Carries both annotations: Dagger writes this field during injection, and the MVP library
     * reads it through providePresenter and may later reassign it through the binder's bind.
     */
    @InjectPresenter
    @Inject
    IntroPresenter presenter;

    @BindView(R.id.btn_scan_card)
    Button btnScanCard;

    @BindView(R.id.btn_video_record)
    Button btnVideoRecord;

    public static IntroFragment newInstance() {
        return new IntroFragment();
    }

    /**
     * Returns the injected instance, so the MVP library gets whatever Dagger stored here instead
     * of a new presenter.
     */
    @ProvidePresenter
    IntroPresenter providePresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens only on a fresh start, and it runs before super.onCreate so the field
        // is already set when the presenter is requested. When the fragment is restored, the field
        // depends only on what the presenter binder assigns.
        if (savedInstanceState == null) {
            App.getAppComponent().inject(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the parent's layout, so fragment_instructions must contain transactionText and
        // img_footer for the header and footer to bind.
        View root = inflater.inflate(R.layout.fragment_instructions, container, false);
        // Binds here rather than in onViewCreated so the header view is already stored when
        // super.onViewCreated formats the transaction code.
        bindHeaderAndFooter(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills btnScanCard and btnVideoRecord. Until this runs, setVideoButtonVisibility has no
        // button to act on.
        ButterKnife.bind(this, view);
        btnScanCard.setOnClickListener(v -> {
            presenter.openScanScreen();
        });
    }

    /**
     * The presenter decides typeSelected; this method only forwards it to the router.
     */
    @Override
    public void openScanScreen(int typeSelected) {
        getRouter().startPreScanScreen(true, typeSelected);
    }

    @Override
    public void setVideoButtonVisibility(boolean isVisible) {
        // The hidden state uses GONE, not INVISIBLE, so the button frees its space in the layout.
        if (isVisible) {
            btnVideoRecord.setVisibility(View.VISIBLE);
        } else {
            btnVideoRecord.setVisibility(View.GONE);
        }
    }


    /**
     * These flags are read by BaseFragment to mark this as the home screen and to show the toolbar
     * with an up affordance.
     */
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
}
