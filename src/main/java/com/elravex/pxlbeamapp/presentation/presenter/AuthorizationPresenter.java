/*
 * Adapts the shared code-verification flow to the authorization screen. A failed check shows a
 * try-again dialog with the given string resource, and a successful one hands the verified code to
 * the view.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.elravex.pxlbeamapp.presentation.view.AuthorizationView;

@InjectViewState
public class AuthorizationPresenter extends BaseVerificationPresenter<AuthorizationView> {

    @Override
    protected void onErrorResponse(int errorMessageRes) {
        getViewState().showTryAgainDialog(errorMessageRes);
    }

    @Override
    protected void onCodeSuccessfulResponse(String code) {
        getViewState().onCodeSuccessful(code);
    }
}
