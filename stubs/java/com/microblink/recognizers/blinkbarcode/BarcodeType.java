// Stand-in for the Microblink SDK (com.microblink), not served by the registry:
// barcode symbologies.
package com.microblink.recognizers.blinkbarcode;

public enum BarcodeType {
    QR
}
