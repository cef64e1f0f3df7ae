/*
 * Declares the selfie screen's commands: starting face capture, and showing, updating and hiding a
 * progress indicator.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface TakeSelfieView extends MvpView {

	@StateStrategyType(tag = Tag.PROGRESS_VIEWS_SHOW_HIDE, value = AddToEndSingleStrategy.class)
	void showProgressViews(int maximum);

	/**
	 * SkipStrategy keeps this call out of the queue, so it reaches only views attached at call
	 * time and is never replayed.
	 */
	@StateStrategyType(SkipStrategy.class)
	void pxlBeamWrapperStartFaceCapture();

	@StateStrategyType(AddToEndSingleStrategy.class)
	void setProgress(int progress);

	@StateStrategyType(tag = Tag.PROGRESS_VIEWS_SHOW_HIDE, value = AddToEndSingleStrategy.class)
	void hideProgressViews();


	class Tag {
		private static final String PROGRESS_VIEWS_SHOW_HIDE = "PROGRESS_VIEWS_SHOW_HIDE";

		private Tag() {
		}
	}
}
