/*
 * View contract for the intro screen: opening the scan screen by an int type happens once, while
 * the video button's visibility is kept and restored on reattach.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface IntroView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openScanScreen(int screenType);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setVideoButtonVisibility(boolean visible);
}
