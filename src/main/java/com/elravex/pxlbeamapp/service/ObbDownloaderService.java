/*
 * Supplies the expansion-file downloader service with the three values it asks for through
 * overrides: the salt byte array, the class name of the receiver used for its alarms, and the
 * base64 public key string.
 */
package com.elravex.pxlbeamapp.service;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;
import com.elravex.pxlbeamapp.receiver.ObbDownloadReceiver;

public class ObbDownloaderService extends DownloaderService {
    private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    private static final byte[] SALT = new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 };

    @Override
    public byte[] getSALT() {
        return SALT;
    }

    @Override
    public String getAlarmReceiverClassName() {
        // The receiver is named by its fully qualified class name, so a renamed or moved
        // ObbDownloadReceiver stays consistent here.
        return ObbDownloadReceiver.class.getName();
    }

    @Override
    public String getPublicKey() {
        return BASE64_PUBLIC_KEY;
    }
}
