/*
 * Decides what the intro screen shows and which scan screen follows it. When the first view
 * attaches, it shows the video button in every flavor except the agent app. openScanScreen reads
 * the transaction nationality from the injected session data and passes the view a screen type:
 * SWISS_TYPE_SCREEN for SWISS_DOCUMENT, NON_SWISS_TYPE_SCREEN for anything else.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.elravex.pxlbeamapp.data.pojo.authorization.AuthorizationResponse;
import com.elravex.pxlbeamapp.manager.ISessionData;
import com.elravex.pxlbeamapp.presentation.view.IntroView;
import com.elravex.pxlbeamapp.util.FlavorUtils;

import javax.inject.Inject;

@InjectViewState
public class IntroPresenter extends MvpPresenter<IntroView> {
    public static final int NON_SWISS_TYPE_SCREEN = 1;
    static final int SWISS_TYPE_SCREEN = 2;

    public static final String SWISS_DOCUMENT = "CHE";
    private final ISessionData sessionData;

    @Inject
    public IntroPresenter(ISessionData sessionData) {
        this.sessionData = sessionData;
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();

        this.getViewState().setVideoButtonVisibility(!FlavorUtils.isAgentApp());
    }


    public void openScanScreen() {
        AuthorizationResponse authorizationResponse = sessionData.getAuthorizationResponse();
        String nationality = authorizationResponse.getData().getTransaction().getNationality();
        int screenType = NON_SWISS_TYPE_SCREEN;
        // A null nationality, or any other value, falls back to NON_SWISS_TYPE_SCREEN (1); only an
        // exact match of SWISS_DOCUMENT gives 2.
        if (nationality!= null && nationality.equals(SWISS_DOCUMENT)) {
            screenType = SWISS_TYPE_SCREEN;
        }

        this.getViewState().openScanScreen(screenType);
    }
}
