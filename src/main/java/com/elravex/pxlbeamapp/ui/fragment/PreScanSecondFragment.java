/*
 * Shows the second pre-scan screen with a toolbar and a start-scan button, and passes the button
 * click to its presenter. The view method startScan asks the router to open document scanning. The
 * presenter is field-injected from the app component and then handed to the MVP layer through
 * providePresenter, so injection has to run before super.onCreate. newInstance also sets
 * MainPresenter.isPermitScanned to true each time a new instance is created.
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
import com.elravex.pxlbeamapp.presentation.presenter.MainPresenter;
import com.elravex.pxlbeamapp.presentation.presenter.PreScanSecondPresenter;
import com.elravex.pxlbeamapp.presentation.view.PreScanSecondView;

import javax.inject.Inject;

public class PreScanSecondFragment extends FooterHeaderBaseFragment implements PreScanSecondView {
    public static final String TAG = "PreScanSecondFragment";

    @BindView(R.id.btnStartScan)
    Button btnStartScan;

    @InjectPresenter
    @Inject
    PreScanSecondPresenter presenter;

    @ProvidePresenter
    PreScanSecondPresenter providePresenter() {
        return presenter;
    }

    public static PreScanSecondFragment newInstance() {
        MainPresenter.isPermitScanned = true;
        return new PreScanSecondFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection is skipped when the fragment is restored from saved state; in that case the
        // presenter binder's bind method fills the field.
        if (savedInstanceState == null)   App.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pre_scan_second, container, false);
        bindHeaderAndFooter(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The click only calls the presenter; nothing on this screen changes directly.
        btnStartScan.setOnClickListener(v -> presenter.startScan());
    }

    @Override
    public void startScan() {
        // Passes true as the router's first argument, while the scanning screen's error routes
        // pass false.
        getRouter().startScanningDocument(true);
    }


    @Override
    protected boolean isNeedShowToolbar() {
        return true;
    }

    @Override
    protected boolean isHome() {
        return true;
    }

    @Override
    protected boolean isNeedDisplayHomeAsUp() {
        return true;
    }
}
