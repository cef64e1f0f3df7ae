/*
 * Records an uncaught exception before it is passed on. When DebugLog.logLevel is 2, it writes the
 * exception with its stack trace and first cause to CRASH_LOG.txt, and the buffered debug log to
 * LOG.txt, in ANDROID_LOGS under the activity's external files directory. It then always hands the
 * exception to the handler that was the default when it was constructed.
 */
package com.elravex.PXLBeamOnBoard.Utils;

import android.app.Activity;

import com.elravex.PXLBeamOnBoard.DebugLog;

import java.io.File;

/**
 * Crash and log reporter
 *
 */
public class TopExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler = null;
    private Activity activity = null;

    public TopExceptionHandler(Activity ctx) {
        // Captured at construction, so it holds whatever default was in place before this handler
        // is installed.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.activity = ctx;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {

        if (DebugLog.logLevel == 2){
            StackTraceElement[] arr = exception.getStackTrace();
            String crashLOG = exception.toString() + "\n\n";
            crashLOG += "--------- Stack trace ---------\n\n";
            int i = 0;
            for (i = 0; i < arr.length; i++) {
                crashLOG += "    " + arr[i].toString() + "\n";
            }
            crashLOG += "-------------------------------\n\n";
            crashLOG += "--------- Cause ---------\n\n";
            // Only one level of cause is written; deeper causes are left out.
            Throwable cause = exception.getCause();
            if (cause != null) {
                crashLOG += cause.toString() + "\n\n";
                arr = cause.getStackTrace();
                for (int j = 0; j < arr.length; j++) {
                    crashLOG += "    " + arr[j].toString() + "\n";
                }
            }
            crashLOG += "-------------------------------\n\n";

            String saveCrashDir = activity.getExternalFilesDir(null) + File.separator
                    + "ANDROID_LOGS";

            File saveCrashDirFile = new File(saveCrashDir);
            if (!saveCrashDirFile.exists()) {
                saveCrashDirFile.mkdirs();
            }
            FUtils.writeTXTFile(crashLOG, saveCrashDir + File.separator + "CRASH_LOG.txt");
            FUtils.writeTXTFile(DebugLog.getLogBuffer(), saveCrashDir + File.separator + "LOG.txt");
        }

        // Runs at every log level, so the earlier handler still receives every crash.
        defaultHandler.uncaughtException(thread, exception);
    }
}
