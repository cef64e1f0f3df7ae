/*
 * Declares the welcome screen's only command, opening the main activity, which is delivered once
 * and not replayed.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface WelcomeView extends MvpView {

	@StateStrategyType(OneExecutionStateStrategy.class)
	void startMainActivity();
}
