/*
 * Relays callbacks from the scanning library's CallbackListenerPXLBeam to MainActivity, which must
 * be attached with setActivity before any event can reach it. Each forwarding callback fetches the
 * activity through a weak reference and passes the same argument to the activity method of the
 * same name. If no activity is set or it has been garbage-collected, the event is discarded
 * without error. Callbacks with empty bodies, such as NFC, face verification, manual capture and
 * document type or side notifications, are dropped outright. The PXLBeamWrapper is only stored
 * here so other code can retrieve it along with the listener.
 */
package com.elravex.pxlbeamapp.interfaces;

import com.elravex.PXLBeamOnBoard.CallbackListenerPXLBeam;
import com.elravex.PXLBeamOnBoard.FilesData;
import com.elravex.PXLBeamOnBoard.PXLBeamWrapper;
import com.elravex.PXLBeamOnBoard.PackageData;
import com.elravex.pxlbeamapp.ui.activity.MainActivity;

import java.lang.ref.WeakReference;

public class PxlListener implements CallbackListenerPXLBeam {

    /**
     * Weak so that whatever holds this listener does not keep a destroyed activity alive; null
     * until setActivity runs.
     */
    private WeakReference<MainActivity> mainActivity;
    /**
     * Held only for getPxlBeamWrapper; nothing in this class calls it.
     */
    private PXLBeamWrapper pxlBeamWrapper;

    /**
     * Replaces any earlier activity; call it again after the activity is recreated, or events go
     * nowhere.
     */
    public void setActivity(MainActivity activity) {
        this.mainActivity = new WeakReference<>(activity);
    }

    public void setPxlBeamWrapper(PXLBeamWrapper pxlBeamWrapper) {
        this.pxlBeamWrapper = pxlBeamWrapper;
    }

    public PXLBeamWrapper getPxlBeamWrapper() {
        return pxlBeamWrapper;
    }

    /**
     * Returns null both before setActivity and after the referent is cleared; every caller checks
     * for null, so a lost activity never throws here.
     */
    private MainActivity getMainActivity() {
        return mainActivity != null && mainActivity.get() != null ? mainActivity.get() : null;
    }

    /**
     * Codes pass through unchanged; no mapping to messages is done here.
     */
    @Override
    public void errorNotification(int errorCode) {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.errorNotification(errorCode);
        }
    }

    @Override
    public void statusNotification(int statusCode) {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.statusNotification(statusCode);
        }
    }

    /**
     * Ignored: neither the float value nor the centering flag is forwarded.
     */
    @Override
    public void statusNotificationSf(float errorCode, boolean userCentered) {
    }

    @Override
    public void barcodeRecognitionCompleted(PackageData data) {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.barcodeRecognitionCompleted(data);
        }
    }

    @Override
    public void NFCRecognitionCompleted(PackageData data) {
    }

    @Override
    public void idRecognitionCompleted(PackageData data) {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.idRecognitionCompleted(data);
        }
    }

    @Override
    public void idPackageReady(PackageData data) {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.idPackageReady(data);
        }
    }

    @Override
    public void pdfReady(PackageData data) {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.pdfReady(data);
        }
    }

    @Override
    public void faceCaptureCompleted(PackageData data) {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.faceCaptureCompleted(data);
        }
    }

    @Override
    public void faceVerificationInitialized(boolean success) {
    }

    @Override
    public void faceVerificationCompleted(PackageData data) {

    }

    @Override
    public void encryptDataCompleted(PackageData data) {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.encryptDataCompleted(data);
        }
    }

    @Override
    public void decryptDataCompleted(PackageData data) {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.decryptDataCompleted(data);
        }
    }

    @Override
    public void documentCaptured(PackageData data) {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.documentCaptured(data);
        }
    }

    @Override
    public void documentPackageReady(PackageData data) {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.documentPackageReady(data);
        }
    }

    @Override
    public void documentRecordingCompleted(PackageData packageData) {

    }

    @Override
    public void documentTypeNotification(int type) {

    }

    @Override
    public void documentSideNotification(int side) {

    }

    /**
     * Unlike the other forwarded callbacks, this passes raw text rather than PackageData.
     */
    @Override
    public void partialRecognition(String data) {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.partialRecognition(data);
        }
    }

    @Override
    public void dataForUploadReady(PackageData packageData) {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.dataForUploadReady(packageData);
        }
    }

    @Override
    public void manualCaptureCompleted(FilesData filesData) {

    }
}
