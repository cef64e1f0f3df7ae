/*
 * Supplies the Moxy view state for ScanningQrCodePresenter, returning a fresh
 * ScanningQrCodeView$$State on each call for presenter commands to pass through.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.elravex.pxlbeamapp.presentation.view.ScanningQrCodeView$$State;

public class ScanningQrCodePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ScanningQrCodeView$$State();
    }
}
