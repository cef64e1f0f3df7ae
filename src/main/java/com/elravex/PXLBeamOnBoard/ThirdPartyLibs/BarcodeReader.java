/*
 * Reads QR codes from encoded image bytes using the Microblink direct-API recognizer with ZXing
 * settings. startBarcodeReader must run first: it takes the singleton recognizer, applies the
 * stored licence while it is offline, enables QR-only recognition, attaches a metadata listener
 * and initializes it. scanBarcode decodes each frame to a Bitmap, submits it, and blocks on the
 * shared lock until the scan listener fills barcodeType and barcodeData and calls notifyAll.
 * Results go back as a three-element string array, and stopBarcodeReader terminates the
 * recognizer.
 */
package com.elravex.PXLBeamOnBoard.ThirdPartyLibs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.microblink.detectors.DetectorResult;
import com.microblink.directApi.DirectApiErrorListener;
import com.microblink.directApi.Recognizer;
import com.microblink.hardware.orientation.Orientation;
import com.microblink.metadata.DetectionMetadata;
import com.microblink.metadata.Metadata;
import com.microblink.metadata.MetadataListener;
import com.microblink.metadata.MetadataSettings;
import com.microblink.metadata.TextMetadata;
import com.microblink.recognition.FeatureNotSupportedException;
import com.microblink.recognition.InvalidLicenceKeyException;
import com.microblink.recognizers.BaseRecognitionResult;
import com.microblink.recognizers.RecognitionResults;
import com.microblink.recognizers.blinkbarcode.BarcodeType;
import com.microblink.recognizers.blinkbarcode.zxing.ZXingRecognizerSettings;
import com.microblink.recognizers.blinkbarcode.zxing.ZXingScanResult;
import com.microblink.recognizers.settings.RecognitionSettings;
import com.microblink.recognizers.settings.RecognizerSettings;
import com.microblink.view.recognition.ScanResultListener;

public class BarcodeReader {
    private String licence;
    private Context context;
    private Recognizer recognizer;
    private RecognitionSettings recognitionSettings;
    private ScanResultListener scanResultListener;
    /**
     * Toggled both by scanBarcode and by the listener callback, so it is only read and written
     * through the synchronized accessors below.
     */
    private boolean scanning;
    private static final String logTag = "BarcodeReader JAVA";
    /**
     * barcodeType, barcodeData and tooManyAttempts are written by the callbacks and read back by
     * scanBarcode after its wait; scanBarcode resets all three at the start of every call.
     */
    private String barcodeType;
    private String barcodeData;
    private String tooManyAttempts;
    /**
     * Static, so every BarcodeReader instance shares this one monitor for the wait/notify
     * handshake between scanBarcode and the listener.
     */
    private static final Object lock = new Object();
    private boolean busy;
    private String pendingText="";

    private synchronized boolean isScanning() {
        return scanning;
    }

    private synchronized void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    public BarcodeReader(Context context) {
        this.scanning=false;
        this.context = context;
        licence = "";
        // For each ZXing result, records the type ("CodeQr" for QR, otherwise "Unknown") and the
        // string payload; with several results, the last one wins.
        scanResultListener = new ScanResultListener() {
            @Override
            public void onScanningDone(RecognitionResults recognitionResults) {
                BaseRecognitionResult[] dataArray = recognitionResults.getRecognitionResults();
                Log.d(logTag, "entered onScanningDone");
                if (dataArray != null) {
                    for (BaseRecognitionResult baseResult : dataArray) {
                        if (baseResult instanceof ZXingScanResult) {
                            Log.d(logTag, "onScanningDone - we have ZXing result");
                            ZXingScanResult result = (ZXingScanResult) baseResult;

                            if (result.getBarcodeType() == BarcodeType.QR) {
                                barcodeType = "CodeQr";
                            } else {
                                barcodeType = "Unknown";
                            }
                            barcodeData = result.getStringData();
                            // A payload longer than one character ends the scanning cycle, so the
                            // next scanBarcode call only re-arms and returns empty strings;
                            // shorter payloads keep scanning on.
                            if (barcodeData.length()>1) {
                                setScanning(false);
                            }
                        }
                    }
                } else {
                    Log.e(logTag, "Scanning done, but no result!");
                }
                Log.d(logTag, "onScanningDone - we are going to notifyAll");
                // Notifies even when there are no results, so the thread waiting in scanBarcode is
                // always released.
                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        };
    }

    public String getLicence() {
        return licence;
    }

    /**
     * Only QR is enabled; Code128, Code39 and ITF are switched off, and inverse scanning is turned
     * on.
     */
    private RecognizerSettings[] createRecognizerSettings() {
        ZXingRecognizerSettings zXingRecognizerSettings = new ZXingRecognizerSettings();
        zXingRecognizerSettings.setScanQRCode(true);
        zXingRecognizerSettings.setScanCode128(false);
        zXingRecognizerSettings.setScanCode39(false);
        zXingRecognizerSettings.setScanITFCode(false);
        zXingRecognizerSettings.setInverseScanning(true);
        return new RecognizerSettings[]{zXingRecognizerSettings};
    }

    /**
     * Returns {barcodeType, barcodeData, tooManyAttempts}. Example: the first call with scanning
     * off returns {"", "", "false"} and arms; the next call waits for recognition and, for a QR
     * payload "ABC", returns {"CodeQr", "ABC", ...} and turns scanning off again.
     */
    public String[] scanBarcode(byte[] bitmapData, int width, int height) {
        barcodeType = "";
        barcodeData = "";
        tooManyAttempts="false";


        // The first call only switches scanning on; recognition runs on later calls
        if (!isScanning()) {
            setScanning(true);
            return new String[]{barcodeType, barcodeData, tooManyAttempts};
        }

        if (bitmapData != null) {
            // Integer division, used only in the log line; a width or height of zero throws
            // ArithmeticException here.
            int channels=bitmapData.length/(width*height);
            Log.d(logTag, "Byte array lenght "+bitmapData.length+" width: "+width+" height: "+height+" channels: "+channels);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outHeight = height;
            options.outWidth = width;
            // decodeByteArray expects encoded image data and returns null when it cannot decode
            // it.
            Bitmap image = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length, options);
            if (image==null || recognizer==null) {
                Log.e(logTag, "COULD NOT DECODE BITMAP OR NO RECOGNIZER");
            } else {
                // Submitting and waiting inside one synchronized block means a listener on another
                // thread cannot enter its notifyAll block until wait releases the monitor, so the
                // notification is not lost.
                synchronized ( lock ) {
                    try {
                        Log.e(logTag, "Requesting recognition for " + image.toString());
                        recognizer.recognizeBitmap(image, Orientation.ORIENTATION_LANDSCAPE_RIGHT, scanResultListener);
                        Log.e(logTag, "Started waiting for " + image.toString());
                        // No timeout: this returns only when notified or interrupted.
                        lock.wait();

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Log.e(logTag, "Scannus interruptus! " + e.getMessage());
                        e.printStackTrace();
                    } catch (IllegalStateException e1) {
                        Log.e(logTag, "Scannus interruptus! " + e1.getMessage());
                        e1.printStackTrace();
                    }
                }
            }
        } else {
            Log.e(logTag, "received null image in Java!!!");
        }
        // When the input is null or decoding fails, these are still the values set at the top of
        // the call.
        String result[]={barcodeType, barcodeData,tooManyAttempts};
        Log.d(logTag, "Returning results: "+barcodeType+" "+barcodeData+" too many attempts: "+tooManyAttempts);
        return result;
    }

    public void setMicroblinkKey(String licenceNumber) {
        licence = licenceNumber;
    }

    /**
     * If getSingletonInstance throws, recognizer keeps its previous value and nothing is set up.
     */
    public void startBarcodeReader() {
        try {
            recognizer = Recognizer.getSingletonInstance();
        } catch (FeatureNotSupportedException e) {
            Log.e(logTag, "Feature not supported: " + e.getReason().getDescription());
            e.printStackTrace();
            return;
        }
        // The licence is applied only while the recognizer is offline, so setMicroblinkKey must be
        // called before this method for the key to be used.
        if (recognizer.getCurrentState()== Recognizer.State.OFFLINE) {
            try {
                recognizer.setLicenseKey(context, licence);
                Log.e(logTag, "Barcode licence accepted");
            } catch (InvalidLicenceKeyException e) {
                Log.e(logTag, "Barcode licence denied");
                e.printStackTrace();
            }
        }
        recognitionSettings = new RecognitionSettings();
        recognitionSettings.setRecognizerSettingsArray(createRecognizerSettings());


        // Enables detection and debug metadata plus dewarped and successful-frame images; the
        // listener below only logs detection results and inspects text metadata.
        MetadataSettings mSettings = new MetadataSettings();
        mSettings.setDetectionMetadataAllowed(true);
        mSettings.setDebugMetadataAllowed(true);
        MetadataSettings.ImageMetadataSettings imSettings = new MetadataSettings.ImageMetadataSettings();
        imSettings.setDewarpedImageEnabled(true);
        imSettings.setSuccessfulScanFrameEnabled(true);
        mSettings.setImageMetadataSettings(imSettings);
        recognizer.setMetadataListener(new MetadataListener() {
            @Override
            public void onMetadataAvailable(Metadata metadata) {

                Log.d(logTag, "Metadata receieved: "+(metadata.toString()));
                if (metadata instanceof DetectionMetadata) {
                    DetectorResult detectionMetadata= ((DetectionMetadata) metadata).getDetectionResult();
                    if (detectionMetadata==null) {
                        Log.d(logTag, "No detection metadata");
                    } else {
                        Log.d(logTag, "Detection code "+detectionMetadata.getDetectionCode()+" and detection status "+detectionMetadata.getDetectionStatus());
                    }

                } else if (metadata instanceof TextMetadata) {
                    String textMetadata=((TextMetadata) metadata).getText();
                    if (textMetadata==null) {
                        Log.d(logTag, "No text metadata");
                    } else {
                        Log.d(logTag, "Text metadata "+textMetadata);
                        // Text metadata containing "of 160 attempts" sets the flag that
                        // scanBarcode returns as its third element.
                        if (textMetadata.contains("of 160 attempts")) {
                            tooManyAttempts = "true";
                        }
                    }

                }
            }
        }, mSettings);

        try {
            // Initialization errors reported through this listener are only logged; a
            // RuntimeException thrown directly is printed and the method continues.
            recognizer.initialize(context,recognitionSettings,new DirectApiErrorListener() {
                @Override
                public void onRecognizerError(Throwable throwable) {
                    Log.e(logTag, "There was an error in initialization of Recognizer: " + throwable.getMessage());
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
            // Blocks the caller for 500 ms after initialize; an interrupt only cuts this pause
            // short.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * After terminate, startBarcodeReader has to run again before scanBarcode can submit images.
     */
    public void stopBarcodeReader() {
        Log.d("JAVA BARCODE","------------stopBarcodeReader-----------");
        if (recognizer != null) {
            recognizer.terminate();
        }
    }
}
