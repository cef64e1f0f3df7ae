/*
 * Declares the start screen's commands: choosing which views to show depending on whether it was
 * opened from a deep link, a retry dialog, and enabling buttons.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface StartView extends MvpView {

	/**
	 * Both deep-link methods share one tag, so only the one called last is kept for replay.
	 */
	@StateStrategyType(tag = Tag.DEEP_LINK_CASE, value = AddToEndSingleStrategy.class)
	void showViewsFromDeepLink();

	@StateStrategyType(tag = Tag.DEEP_LINK_CASE, value = AddToEndSingleStrategy.class)
	void showViewsNotFromDeepLink();

	@StateStrategyType(OneExecutionStateStrategy.class)
	void showTryAgainDialog(int incorrectCodeMessageStringId);

	@StateStrategyType(AddToEndSingleStrategy.class)
	void setButtonsEnabled(boolean enabled);


	class Tag {
		private static final String DEEP_LINK_CASE = "DEEP_LINK_CASE";

		private Tag() {
		}
	}
}
