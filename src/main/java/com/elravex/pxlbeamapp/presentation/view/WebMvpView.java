/*
 * Declares a single view command asking the view to load its URL, kept in the state queue for
 * replay.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface WebMvpView extends MvpView {

	@StateStrategyType(AddToEndSingleStrategy.class)
	void loadUrl();
}
