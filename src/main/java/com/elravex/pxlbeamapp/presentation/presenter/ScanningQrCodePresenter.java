/*
 * Drives the QR scanning screen. Each time a view attaches, it restarts scanning. It turns a
 * scanned package into a validated transaction code and passes it to the inherited verification.
 * It shows a retry dialog when the code is invalid or verification fails. Scanning errors of the
 * retry type go to the error manager, whose static subject reports back here; when its
 * fragmentToShow value is 2, the blocker screen opens with the error message.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import android.content.Context;

import com.arellomobile.mvp.InjectViewState;
import com.elravex.PXLBeamOnBoard.Enums;
import com.elravex.PXLBeamOnBoard.PackageData;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.enums.ErrorType;
import com.elravex.pxlbeamapp.manager.IScanningErrorManager;
import com.elravex.pxlbeamapp.manager.IScanningErrorManager.ScanningErrorResponse.FragmentToShow;
import com.elravex.pxlbeamapp.presentation.view.ScanningQrCodeView;
import com.elravex.pxlbeamapp.util.StringUtils;

import javax.inject.Inject;

@InjectViewState
public class ScanningQrCodePresenter extends BaseVerificationPresenter<ScanningQrCodeView> {
    private static final String TAG = "ScanningQrCodePresenter";
    private final Context context;
    private final IScanningErrorManager scanningErrorManager;

    @Inject
    public ScanningQrCodePresenter(Context context, IScanningErrorManager scanningErrorManager) {
        this.context = context;
        this.scanningErrorManager = scanningErrorManager;

        // The subscription is held in the inherited disposable container, so it belongs to the
        // presenter's lifetime rather than to any one attached view.
        disposable.add(IScanningErrorManager.fragmentToShowSubject.subscribe(scanningErrorResponse -> {
            if (scanningErrorResponse.getFragmentToShow() == FragmentToShow.BLOCKER) {
                getViewState().startScanningErrorBlockerFragment(scanningErrorResponse.getErrorMessage());
            }
        }));
    }

    @Override
    public void attachView(ScanningQrCodeView view) {
        super.attachView(view);
        // The error manager is reset on every attach, not only the first, and before scanning is
        // restarted.
        scanningErrorManager.reset();
        getViewState().startScanning();
    }

    /**
     * Extracts the transaction code from the scanned data, validates it and verifies it.
     *
     * @param packageData the scanned data
     */
    public void processBarcodeResult(PackageData packageData) {
        String transactionCode = packageData.getData().getExtractData(0).getValue(Enums.EContentField_QR_DATA);
        transactionCode = StringUtils.getValidatedTransactionCodeFromUriString(transactionCode);

        // A null result from validation leads to the retry dialog; only a non-null code ever
        // reaches verification.
        if (transactionCode == null) {
            getViewState().showTryAgainDialog(R.string.incorrect_code_message);
        } else {
            verifyAuthorizationCode(transactionCode);
        }
    }

    @Override
    protected void onErrorResponse(int errorMessageId) {
        getViewState().showTryAgainDialog(errorMessageId);
    }

    @Override
    protected void onCodeSuccessfulResponse(String authorizationCode) {
        getViewState().setBarcodeResult(authorizationCode);
    }

    /**
     * Forward the fail scanning show separate screen if error type is E_USER_ERROR_TYPE_RETRY
     */
    public void processScanningError(int errorCode, int errorType) {
        if (errorType == ErrorType.E_USER_ERROR_TYPE_RETRY.getType()) {
            scanningErrorManager.processError(context, errorCode, errorType);
        }
    }
}
