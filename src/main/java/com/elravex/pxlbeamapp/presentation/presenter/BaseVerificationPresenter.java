/*
 * Checks an authorization code against the API and reports the result to a subclass through two
 * abstract callbacks. verifyAuthorizationCode runs the request off the main thread and starts a
 * side download of the allowed-document XML named in the response. Back on the main thread it
 * either stores the response and code in the session data and calls onCodeSuccessfulResponse, or
 * calls onErrorResponse with a string resource. Every subscription goes into the inherited
 * disposable, so destroying the presenter cancels both the check and the XML download.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.arellomobile.mvp.MvpView;
import com.elravex.pxlbeamapp.App;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.data.pojo.authorization.AuthorizationResponse;
import com.elravex.pxlbeamapp.manager.ISessionData;
import com.elravex.pxlbeamapp.manager.SessionDataWrapper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public abstract class BaseVerificationPresenter<V extends MvpView> extends BasePresenter<V> {

    /**
     * String.split takes a regular expression, so the question mark is escaped to match it
     * literally.
     */
    private static final String FILE_PATH_START_SEGMENT = "\\?h=";
    private final ISessionData sessionData = SessionDataWrapper.getSessionData();

    protected abstract void onCodeSuccessfulResponse(String code);

    protected abstract void onErrorResponse(int messageId);

    public void verifyAuthorizationCode(String code) {
        disposable.add(App.getApi().checkCode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(authorizationResponse -> {
                    downloadXml(authorizationResponse);
                    return Single.just(authorizationResponse);
                })
                .subscribe(authorizationResponse -> {
                    processResponse(code, authorizationResponse);
                }, this::processError));

    }

    private void processError(Throwable throwable) {
        Log.e("ERROR", "REQUESTING", throwable);

        // Only a timeout is reported as a connection problem; every other failure, HTTP errors
        // included, is shown as an incorrect code.
        if (throwable instanceof SocketTimeoutException) {
            onErrorResponse(R.string.problems_with_internet_message);
        } else {
            onErrorResponse(R.string.incorrect_code_message);
        }
    }

    private void processResponse(String code, AuthorizationResponse response) {
        if (response != null) {
            // Both values are saved before onCodeSuccessfulResponse runs, so anything that
            // callback triggers already finds them in the session data.
            if (response.getStatus() == 200) {
                sessionData.setAuthorizationResponse(response);
                sessionData.setCurrentTransactionCode(code);
                onCodeSuccessfulResponse(code);
            } else {
                onErrorResponse(R.string.incorrect_code_message);
            }
        } else {
            onErrorResponse(R.string.incorrect_code_message);
        }
    }

    private void downloadXml(AuthorizationResponse authorizationResponse) {
        if (authorizationResponse != null) {
            String allowedDocumentListUrl = authorizationResponse
                    .getData()
                    .getCustomer()
                    .getAllowedDocumentList();

            // TextUtils.isEmpty is true for null as well as for an empty string, so in both cases
            // no download is started.
            if (!TextUtils.isEmpty(allowedDocumentListUrl)) {
                String[] parts = allowedDocumentListUrl.split(FILE_PATH_START_SEGMENT);
                // The download token is the text after the first "?h=" and before any later one;
                // for a URL ending in "?h=abc" it is "abc".
                String hash = parts[1];

                disposable.add(App.getApi().downloadAllowedDocumentListXml(hash)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe((responseBody, throwable) -> {
                            // the body is null when the download failed
                            if (responseBody != null) {
                                byte[] bytes = responseBody.bytes();
                                sessionData.setAllowedDocumentXml(bytes);
                            }
                        })
                );
            }
        }
    }
}
