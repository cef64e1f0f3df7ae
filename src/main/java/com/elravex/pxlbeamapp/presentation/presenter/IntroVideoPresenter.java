/*
 * Forwards the request to open the explanation video screen to IntroVideoView through the Moxy
 * view state, and adds no other logic.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.elravex.pxlbeamapp.presentation.view.IntroVideoView;

@InjectViewState
public class IntroVideoPresenter extends MvpPresenter<IntroVideoView> {

    public void openExplanationVideoScreen() {
        this.getViewState().openExplanationVideoScreen();
    }
}
