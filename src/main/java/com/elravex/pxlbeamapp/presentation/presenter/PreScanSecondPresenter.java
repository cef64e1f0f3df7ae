/*
 * Presents the screen shown before a second document is scanned. It resets the scanning error
 * manager on first attach. Starting the scan drops only the additional document and keeps the main
 * one.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.elravex.pxlbeamapp.data.user.DocumentsList;
import com.elravex.pxlbeamapp.manager.IScanningErrorManager;
import com.elravex.pxlbeamapp.presentation.view.PreScanSecondView;

import javax.inject.Inject;

@InjectViewState
public class PreScanSecondPresenter extends MvpPresenter<PreScanSecondView> {
    private final IScanningErrorManager scanningErrorManager;

    @Inject
    public PreScanSecondPresenter(IScanningErrorManager scanningErrorManager) {
        this.scanningErrorManager = scanningErrorManager;
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        scanningErrorManager.reset();
    }

    /**
     * Clearing the additional document first means DocumentsList no longer holds the earlier
     * second scan, while the main document stays.
     */
    public void startScan() {
        DocumentsList.getInstance().setAdditionalDocument(null);
        getViewState().startScan();
    }
}
