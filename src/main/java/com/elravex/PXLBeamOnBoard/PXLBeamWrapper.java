/*
 * Exposes the PXLBeam API as a concrete subclass of PXLBeamWrapperAbstract, in which every
 * override forwards its arguments to the superclass method of the same name. Camera, recognition,
 * NFC, signing, encryption and process work all happen in the superclass, and this class adds no
 * state of its own. Only three methods differ from pure forwarding. clearSignature replaces the
 * superclass result with a constant. Both initialize overloads pass this wrapper into the
 * superclass as an extra argument.
 */
package com.elravex.PXLBeamOnBoard;

import android.app.Activity;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.opengl.GLSurfaceView;
import android.util.ArrayMap;
import android.view.View;

public class PXLBeamWrapper extends PXLBeamWrapperAbstract{
    /**
     * signingFragment is typed Object, so the compiler accepts any object here and passes it to
     * the superclass unchanged.
     */
    public PXLBeamWrapper(Activity activity, Object signingFragment) {
        super(activity, signingFragment);
    }

    @Override
    public int acceptSignature() {
        return super.acceptSignature();
    }

    /**
     * The superclass method still runs, but its int result is discarded and 0 is always returned.
     */
    @Override
    public int clearSignature() {
        super.clearSignature();
        return 0;
    }

    @Override
    public int compareMrzViz(String mrz, String viz, int language) {
        return super.compareMrzViz(mrz, viz, language);
    }

    @Override
    public void endProcess(String code) {
        super.endProcess(code);
    }

    /**
     * width and height are forwarded in the same order.
     */
    @Override
    public GLSurfaceView getGLView(int width, int height) {
        return super.getGLView(width, height);
    }

    @Override
    public String getLibraryVersion() {
        return super.getLibraryVersion();
    }

    /**
     * Returns the superclass's PackageData directly, while most other start methods here return an
     * int.
     */
    @Override
    public PackageData idScanImage(ConfigScanning configScanning) {
        return super.idScanImage(configScanning);
    }

    /**
     * Takes its own Activity, which need not be the one given to the constructor.
     */
    @Override
    public void initNfcCardReader(Activity activity) {
        super.initNfcCardReader(activity);
    }

    @Override
    public boolean isBarcodeRecognizing() {
        return super.isBarcodeRecognizing();
    }

    @Override
    public boolean isIdRecognizing() {
        return super.isIdRecognizing();
    }

    @Override
    public int notifySecondScan() {
        return super.notifySecondScan();
    }

    @Override
    public int notifySecurityFeatures() {
        return super.notifySecurityFeatures();
    }

    @Override
    public void onNewIntentNfc(Intent intent) {
        super.onNewIntentNfc(intent);
    }

    @Override
    public void onPauseNfc() {
        super.onPauseNfc();
    }

    @Override
    public void onResumeNfc() {
        super.onResumeNfc();
    }

    @Override
    public void packFilesToPdf(FilesDataList filesDataList, String path) {
        super.packFilesToPdf(filesDataList, path);
    }

    @Override
    public int setFinalDocumentData(PackageData packageData, boolean withPdf) {
        return super.setFinalDocumentData(packageData, withPdf);
    }

    @Override
    public int setFinalIdData(PackageData packageData, boolean errorCodes) {
        return super.setFinalIdData(packageData, errorCodes);
    }

    @Override
    public View showPDF(String path) {
        return super.showPDF(path);
    }

    @Override
    public int shutdown() {
        return super.shutdown();
    }

    @Override
    public int startBarcodeRecognition(ConfigScanning configScanning) {
        return super.startBarcodeRecognition(configScanning);
    }

    @Override
    public int startCamera() {
        return super.startCamera();
    }

    @Override
    public void startDecryptData(PackageData packageData, ConfigScanning configScanning) {
        super.startDecryptData(packageData, configScanning);
    }

    @Override
    public int startDocumentCapture(ConfigScanning configScanning) {
        return super.startDocumentCapture(configScanning);
    }

    @Override
    public int startDocumentRecording(ConfigScanning configScanning) {
        return super.startDocumentRecording(configScanning);
    }

    @Override
    public void startEncryptData(PackageData packageData, int nfcTransactionType) {
        super.startEncryptData(packageData, nfcTransactionType);
    }

    @Override
    public int startFaceCapture(ConfigScanning configScanning) {
        return super.startFaceCapture(configScanning);
    }

    @Override
    public void startFaceVerification(PackageData packageData, int nfcTransactionType) {
        super.startFaceVerification(packageData, nfcTransactionType);
    }

    @Override
    public int startFrontCamera() {
        return super.startFrontCamera();
    }

    @Override
    public int startIdRecognition(ConfigScanning configScanning) {
        return super.startIdRecognition(configScanning);
    }

    @Override
    public void startNfc(PackageData packageData, ConfigScanning configScanning) {
        super.startNfc(packageData, configScanning);
    }

    @Override
    public GestureOverlayView startPdfSigning(ConfigScanning configScanning) {
        return super.startPdfSigning(configScanning);
    }

    @Override
    public String startProcess() {
        return super.startProcess();
    }

    @Override
    public void startSecurityFeatures(ConfigScanning configScanning) {
        super.startSecurityFeatures(configScanning);
    }

    @Override
    public int stopBarcodeRecognition() {
        return super.stopBarcodeRecognition();
    }

    @Override
    public int stopCamera() {
        return super.stopCamera();
    }

    @Override
    public int stopDocumentCapture() {
        return super.stopDocumentCapture();
    }

    @Override
    public int stopDocumentRecording() {
        return super.stopDocumentRecording();
    }

    @Override
    public int stopFaceCapture() {
        return super.stopFaceCapture();
    }

    @Override
    public void stopFaceVerification() {
        super.stopFaceVerification();
    }

    @Override
    public int stopIdRecognition() {
        return super.stopIdRecognition();
    }

    @Override
    public void stopNfcReading() {
        super.stopNfcReading();
    }

    @Override
    public void stopPdfSigning() {
        super.stopPdfSigning();
    }

    @Override
    public void stopSecurityFeatures() {
        super.stopSecurityFeatures();
    }

    @Override
    public void tapToFocus(float x, float y) {
        super.tapToFocus(x, y);
    }

    @Override
    public int triggerManualCapture() {
        return super.triggerManualCapture();
    }

    /**
     * An overload of startIdRecognition with two extra strings, publicKey and privateKey,
     * forwarded in order to the matching superclass overload.
     */
    @Override
    public int startIdRecognition(ConfigScanning configScanning, String publicKey, String privateKey) {
        return super.startIdRecognition(configScanning, publicKey, privateKey);
    }

    /**
     * The String overload of startProcess; like the no-argument one, it returns the superclass's
     * string unchanged.
     */
    @Override
    public String startProcess(String processType) {
        return super.startProcess(processType);
    }

    /**
     * Calls a five-argument superclass initialize with this wrapper as the fifth argument. Any
     * superclass call made through that reference is dispatched to the overrides in this class.
     */
    @Override
    public int initialize(int mode, CallbackListenerPXLBeam callback, String licenseKey, ArrayMap<Integer, Integer> idScanningProperties) {
        return super.initialize(mode, callback, licenseKey, idScanningProperties, this);
    }

    /**
     * Like the four-argument initialize, but certId comes after this wrapper, so the superclass
     * receives mode, callback, s, idScanningProperties, this and certId, in that order.
     */
    @Override
    public int initialize(int mode, CallbackListenerPXLBeam callback, String s, ArrayMap<Integer, Integer> idScanningProperties, String certId) {
        return super.initialize(mode, callback, s, idScanningProperties, this, certId);
    }
}
