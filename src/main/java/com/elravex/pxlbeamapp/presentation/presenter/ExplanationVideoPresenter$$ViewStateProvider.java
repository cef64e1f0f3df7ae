/*
 * Gives Moxy a new ExplanationVideoView$$State on every getViewState call, which becomes the view
 * state that ExplanationVideoPresenter sends its commands through.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.elravex.pxlbeamapp.presentation.view.ExplanationVideoView$$State;

public class ExplanationVideoPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new ExplanationVideoView$$State();
	}
}
