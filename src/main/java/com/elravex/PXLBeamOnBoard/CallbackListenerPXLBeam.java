/*
 * Callback target of the scanning library: the engine and the Java side report status, errors and
 * finished packages through these methods.
 */
package com.elravex.PXLBeamOnBoard;

public interface CallbackListenerPXLBeam {

    void errorNotification(int errorCode);

    void statusNotification(int statusCode);

    void statusNotificationSf(float errorCode, boolean userCentered);

    void barcodeRecognitionCompleted(PackageData data);

    void NFCRecognitionCompleted(PackageData data);

    void idRecognitionCompleted(PackageData data);

    void idPackageReady(PackageData data);

    void pdfReady(PackageData data);

    void faceCaptureCompleted(PackageData data);

    void faceVerificationInitialized(boolean success);

    void faceVerificationCompleted(PackageData data);

    void encryptDataCompleted(PackageData data);

    void decryptDataCompleted(PackageData data);

    void documentCaptured(PackageData data);

    void documentPackageReady(PackageData data);

    void documentRecordingCompleted(PackageData packageData);

    void documentTypeNotification(int type);

    void documentSideNotification(int side);

    void partialRecognition(String data);

    void dataForUploadReady(PackageData packageData);

    void manualCaptureCompleted(FilesData filesData);
}
