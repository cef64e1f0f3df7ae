// Stand-in for the Microblink SDK (com.microblink), not served by the registry:
// which barcodes the ZXing recognizer reads.
package com.microblink.recognizers.blinkbarcode.zxing;

import com.microblink.recognizers.settings.RecognizerSettings;

public class ZXingRecognizerSettings extends RecognizerSettings {
    private boolean scanQRCode;
    private boolean scanCode128;
    private boolean scanCode39;
    private boolean scanITFCode;
    private boolean inverseScanning;

    public void setScanQRCode(boolean scan) {
        scanQRCode = scan;
    }

    public void setScanCode128(boolean scan) {
        scanCode128 = scan;
    }

    public void setScanCode39(boolean scan) {
        scanCode39 = scan;
    }

    public void setScanITFCode(boolean scan) {
        scanITFCode = scan;
    }

    public void setInverseScanning(boolean inverse) {
        inverseScanning = inverse;
    }
}
