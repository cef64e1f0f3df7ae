/*
 * Receives scan status and error codes; Status only holds two code constants and cannot be
 * instantiated.
 */
package com.elravex.pxlbeamapp.interfaces;

public interface StatusListener {

    void onStatusNotification(int statusCode);

    void onErrorNotification(int errorCode, int retryStatus);

    final class Status {

        public static final int E_STATUS_SCAN_SUCCESSFUL = 2000;
        public static final int E_ERROR_WRONG_DOCUMENT = 999;

        private Status() {
        }
    }
}
