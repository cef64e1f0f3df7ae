/*
 * View contract with one command, opening the explanation video screen; the type-level strategy
 * makes it fire once per call.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface IntroVideoView extends MvpView {

    void openExplanationVideoScreen();
}
