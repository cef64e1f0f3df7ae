/*
 * View contract with a single command to start video playback, delivered once per call.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface ExplanationVideoView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startVideo();
}
