/*
 * Links the scanning screen to the error screens and starts the scan. The constructor subscribes
 * to the static IScanningErrorManager.fragmentToShowSubject, so every event the manager publishes
 * is routed to one of three error fragments on the view. processScanningError passes raw errors
 * into the manager, which decides what to publish. startScanningCommandReceived gives the view the
 * input XML bytes together with the allowed-document XML from session data.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import android.content.Context;
import android.util.Log;

import com.arellomobile.mvp.InjectViewState;
import com.elravex.pxlbeamapp.manager.IScanningErrorManager;
import com.elravex.pxlbeamapp.manager.IScanningErrorManager.ScanningErrorResponse.FragmentToShow;
import com.elravex.pxlbeamapp.manager.ISessionData;
import com.elravex.pxlbeamapp.presentation.view.ScanningDocumentView;
import com.elravex.pxlbeamapp.util.InputXML;

import javax.inject.Inject;

@InjectViewState
public class ScanningDocumentPresenter extends BasePresenter<ScanningDocumentView>  {
    private static final String TAG = "ScanningDocumentPres";
    private final Context context;
    private final IScanningErrorManager scanningErrorManager;
    private final ISessionData sessionData;

    @Inject
    public ScanningDocumentPresenter(Context context, IScanningErrorManager scanningErrorManager, ISessionData sessionData) {
        this.context = context;
        this.scanningErrorManager = scanningErrorManager;
        this.sessionData = sessionData;
        // Subscribes in the constructor, before any view attaches; events go through getViewState.
        // The subscription is kept in disposable with the presenter's others.
        disposable.add(
                IScanningErrorManager.fragmentToShowSubject.subscribe(response -> {
                    // 0: counter, 1: security, 2: blocker
                    switch (response.getFragmentToShow()) {
                        case FragmentToShow.COUNTER:
                            getViewState().startScanningErrorCounterFragment(response.getErrorMessage(), response.getRemainingAttemptsCount());
                            break;
                        case FragmentToShow.SECURITY:
                            getViewState().startScanningErrorSecurityFragment(response.getErrorMessage());
                            break;
                        case FragmentToShow.BLOCKER:
                            getViewState().startScanningErrorBlockerFragment(response.getErrorMessage());
                            break;
                        // Any other code is only logged, and no fragment is shown.
                        default:
                            Log.e(TAG, "constructor: unknown fragment");
                            break;
                    }
                })
        );

    }

    /**
     * Does not call the view itself; the outcome comes back through the subject subscribed in the
     * constructor.
     */
    public void processScanningError(int errorCode, int errorType) {
        scanningErrorManager.processError(context, errorCode, errorType);
    }

    public void startScanningCommandReceived() {
        getViewState().prepareViewsAndStartScanning(InputXML.getInstance().getInputXMLBytes(), sessionData.getAllowedDocumentXml());
    }

}
