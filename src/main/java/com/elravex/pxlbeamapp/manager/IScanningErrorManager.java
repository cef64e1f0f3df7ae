/*
 * Turns scanning errors into UI decisions: an implementation counts retries and publishes a
 * ScanningErrorResponse naming the screen to show. The subject and the attempt limit are interface
 * constants, so every implementation and subscriber shares one stream and one limit of three.
 */
package com.elravex.pxlbeamapp.manager;

import android.content.Context;

import io.reactivex.subjects.PublishSubject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IScanningErrorManager {

    /**
     * PublishSubject replays nothing, so a subscriber sees only responses emitted after it
     * subscribes.
     */
    PublishSubject<ScanningErrorResponse> fragmentToShowSubject = PublishSubject.create();
    int TOTAL_ATTEMPTS_COUNT = 3;

    void processError(Context context, int errorCode, int errorType);

    void reset();

    class ScanningErrorResponse {

        private String errorMessage = "";
        @FragmentToShow
        private final int fragmentToShow;

        static ScanningErrorResponse newCounter(String errorMessage) {
            return new ScanningErrorResponse(FragmentToShow.COUNTER, errorMessage);
        }

        static ScanningErrorResponse newSecurity(String errorMessage) {
            return new ScanningErrorResponse(FragmentToShow.SECURITY, errorMessage);
        }

        static ScanningErrorResponse newBlocker(String errorMessage) {
            return new ScanningErrorResponse(FragmentToShow.BLOCKER, errorMessage);
        }

        private ScanningErrorResponse(@FragmentToShow int fragmentToShow, String errorMessage) {
            this.fragmentToShow = fragmentToShow;
            this.errorMessage = errorMessage;
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface FragmentToShow {
            int COUNTER = 0;
            int SECURITY = 1;
            int BLOCKER = 2;
            /**
             * None of the factory methods here produces QR.
             */
            int QR = 3;
        }

        public int getFragmentToShow() {
            return fragmentToShow;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        /**
         * Reads the shared static counter when called, not when the response was created; after
         * the manager resets on the third attempt, a later read reports 3 rather than 0.
         */
        public int getRemainingAttemptsCount() {
            return TOTAL_ATTEMPTS_COUNT - ScanningErrorManager.currentAttemptsCount;
        }
    }
}
