/*
 * Controls the start screen depending on whether the session came from a deep link. For a deep
 * link it shows the deep-link views, disables the buttons and verifies the session's current
 * transaction code. Otherwise it shows the normal views with the buttons enabled. The buttons are
 * enabled again when verification fails, which also switches back to the normal views and shows a
 * retry dialog. They are also enabled when verification succeeds for a deep-link session.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.elravex.pxlbeamapp.manager.ISessionData;
import com.elravex.pxlbeamapp.presentation.view.StartView;

import javax.inject.Inject;

@InjectViewState
public class StartPresenter extends BaseVerificationPresenter<StartView> {

    private final ISessionData sessionData;

    @Inject
    public StartPresenter(ISessionData sessionData) {
        this.sessionData = sessionData;
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();

        if (isFromDeepLink()) {
            getViewState().showViewsFromDeepLink();
            verifyAuthorizationCode(sessionData.getCurrentTransactionCode());
        } else {
            getViewState().showViewsNotFromDeepLink();
        }

        getViewState().setButtonsEnabled(!isFromDeepLink());
    }

    public boolean isFromDeepLink() {
        return sessionData.isFromDeepLink();
    }

    @Override
    protected void onErrorResponse(int errorMessageId) {
        getViewState().showViewsNotFromDeepLink();
        getViewState().showTryAgainDialog(errorMessageId);
        getViewState().setButtonsEnabled(true);
    }

    @Override
    protected void onCodeSuccessfulResponse(String authorizationCode) {
        if (sessionData.isFromDeepLink()) {
            getViewState().setButtonsEnabled(true);
        }
    }
}
