// Stand-in for the Play expansion downloader library (com.google.android.vending.expansion.downloader),
// not served by the registry: starts the downloader service when the app's main expansion file is
// missing from its OBB folder.
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

import java.io.File;

/**
 * Starts the downloader service only when no main expansion file is in the OBB folder; unlike the
 * library, it never returns LVL_CHECK_REQUIRED and keeps no download database.
 */
public class DownloaderClientMarshaller {
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int DOWNLOAD_REQUIRED = 2;

    public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
                                                     Class<?> serviceClass) {
        return startIfRequired(context, notificationClient, serviceClass);
    }

    public static int startDownloadServiceIfRequired(Context context, Intent notificationClient,
                                                     Class<?> serviceClass) {
        return startIfRequired(context, notificationClient, serviceClass);
    }

    private static int startIfRequired(Context context, Parcelable notificationClient, Class<?> serviceClass) {
        if (hasMainExpansionFile(context)) {
            return NO_DOWNLOAD_REQUIRED;
        }
        Intent service = new Intent(context, serviceClass);
        service.putExtra(DownloaderService.EXTRA_NOTIFICATION_CLIENT, notificationClient);
        context.startService(service);
        return DOWNLOAD_REQUIRED;
    }

    /** Whether the OBB folder holds a main.<version>.<package>.obb file. */
    private static boolean hasMainExpansionFile(Context context) {
        String suffix = "." + context.getPackageName() + ".obb";
        File[] files = context.getObbDir() == null ? null : context.getObbDir().listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (file.isFile() && name.startsWith("main.") && name.endsWith(suffix)) {
                    return true;
                }
            }
        }
        return false;
    }
}
