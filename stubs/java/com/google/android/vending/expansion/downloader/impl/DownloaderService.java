// Stand-in for the Play expansion downloader library's service
// (com.google.android.vending.expansion.downloader.impl), not served by the registry: when
// started it runs the Play licence check (licensing stand-in, which never licenses) and would
// download the expansion files only on an allowed answer; without a licence it downloads nothing
// and stops.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.StrictPolicy;

public abstract class DownloaderService extends Service {
    private static final String TAG = "DownloaderService";

    /** Extra of the start intent: the Intent or PendingIntent of the client to notify. */
    public static final String EXTRA_NOTIFICATION_CLIENT = "EXTRA_NOTIFICATION_CLIENT";

    /**
     * Salt of the cached licence answer and receiver of the retry alarms: the strict policy used
     * here caches nothing, and a not-licensed answer is not retried.
     */
    public abstract byte[] getSALT();

    public abstract String getAlarmReceiverClassName();

    public abstract String getPublicKey();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new LicenseChecker(this, new StrictPolicy(), getPublicKey()).checkAccess(new LicenseCheckerCallback() {
            @Override
            public void allow(int reason) {
                // The allowed answer would carry the expansion files' URLs; the stand-in
                // licence server never allows, so there is nothing to download.
                stopSelf(startId);
            }

            @Override
            public void dontAllow(int reason) {
                Log.w(TAG, "Expansion download refused: not licensed (" + reason + ")");
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }
}
