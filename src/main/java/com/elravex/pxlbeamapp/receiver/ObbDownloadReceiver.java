/*
 * Receives the expansion downloader's alarms and hands them to the downloader library, which
 * starts ObbDownloaderService again when the expansion file is still missing.
 */
package com.elravex.pxlbeamapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elravex.pxlbeamapp.service.ObbDownloaderService;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class ObbDownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, ObbDownloaderService.class);
    }
}
