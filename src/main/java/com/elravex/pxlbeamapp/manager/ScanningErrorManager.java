/*
 * Turns error and status codes into ScanningErrorResponse events on the shared subject, tracking
 * retry attempts in a static counter that all instances share.
 */
package com.elravex.pxlbeamapp.manager;

import android.content.Context;

import com.elravex.pxlbeamapp.enums.ErrorEnum;
import com.elravex.pxlbeamapp.enums.ErrorType;

public class ScanningErrorManager implements IScanningErrorManager {

    public static int currentAttemptsCount = 0;

    @Override
    public void processError(Context context, int errorCode, int errorType) {
        // The message is the error's string resource when ErrorEnum knows the code and has one;
        // otherwise it is the numeric code as text.
        String errorMessage = String.valueOf(errorCode);
        ErrorEnum errorEnum = ErrorEnum.getScanningErrorByCode(errorCode);
        if (errorEnum != ErrorEnum.UNKNOWN_STATUS &&
                errorEnum.getResText() != -1) {
            errorMessage = context.getString(errorEnum.getResText());
        } else {
            errorMessage = String.valueOf(errorCode);
        }
        // Example with a limit of 3: the first and second retry-save errors emit COUNTER at counts
        // 1 and 2; the third emits SECURITY and resets the count to 0.
        if (errorType == ErrorType.E_USER_ERROR_TYPE_RETRY_SAVE.getType()) {
            if (currentAttemptsCount < IScanningErrorManager.TOTAL_ATTEMPTS_COUNT) {
                currentAttemptsCount += 1;
            }
            fragmentToShowSubject.onNext(currentAttemptsCount < IScanningErrorManager.TOTAL_ATTEMPTS_COUNT ?
                    IScanningErrorManager.ScanningErrorResponse.newCounter(errorMessage) :
                    IScanningErrorManager.ScanningErrorResponse.newSecurity(errorMessage));
            if (currentAttemptsCount == IScanningErrorManager.TOTAL_ATTEMPTS_COUNT) {
                reset();
            }
        } else if (errorType == ErrorType.E_USER_ERROR_TYPE_RETRY.getType()) {
            reset();
            fragmentToShowSubject.onNext(IScanningErrorManager.ScanningErrorResponse.newBlocker(errorMessage));
        }
    }

    @Override
    public void reset() {
        currentAttemptsCount = 0;
    }
}
