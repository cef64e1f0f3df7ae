/*
 * Forwards a request to start the video to ExplanationVideoView through the Moxy view state, and
 * adds no other logic.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.elravex.pxlbeamapp.presentation.view.ExplanationVideoView;

@InjectViewState
public class ExplanationVideoPresenter extends MvpPresenter<ExplanationVideoView> {

    public void startVideo() {
        this.getViewState().startVideo();
    }
}
