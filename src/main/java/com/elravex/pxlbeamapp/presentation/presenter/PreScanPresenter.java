/*
 * Drives the first pre-scan screen. It resets the scanning error manager when a view first
 * attaches and switches the screen to its Swiss variant when asked. Before starting a scan it
 * removes stored user files and clears the documents singleton.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import android.content.Context;

import com.arellomobile.mvp.InjectViewState;
import com.elravex.pxlbeamapp.manager.IScanningErrorManager;
import com.elravex.pxlbeamapp.presentation.view.PreScanView;
import com.elravex.pxlbeamapp.util.AppFileProvider;

import javax.inject.Inject;

@InjectViewState
public class PreScanPresenter extends BasePresenter<PreScanView> {
    private final Context context;
    private final IScanningErrorManager scanningErrorManager;

    @Inject
    public PreScanPresenter(Context context, IScanningErrorManager scanningErrorManager) {
        this.context = context;
        this.scanningErrorManager = scanningErrorManager;
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        scanningErrorManager.reset();
    }

    /**
     * Only code 2 changes anything; 1 or any other value leaves the default screen as it is.
     */
    public void showScreen(int screenType) {
        // 2 selects the Swiss variant of the screen
        if (screenType == IntroPresenter.SWISS_TYPE_SCREEN) {
            getViewState().showScreenSwiss();
        }
    }

    /**
     * Deletes the stored files and clears the documents singleton before the view's startScan
     * call, so scanning begins only after the earlier data is removed.
     */
    public void startScan() {
        AppFileProvider appFileProvider = new AppFileProvider(context);
        appFileProvider.deleteAllUserFiles();
        appFileProvider.clearDocumentsSingleton();
        getViewState().startScan();
    }
}
