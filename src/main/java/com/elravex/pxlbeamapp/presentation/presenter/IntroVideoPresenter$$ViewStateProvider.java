package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.elravex.pxlbeamapp.presentation.view.IntroVideoView$$State;

/**
 * Gives Moxy a new IntroVideoView$$State on every getViewState call, which becomes the view state
 * that IntroVideoPresenter sends its commands through.
 */
public class IntroVideoPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new IntroVideoView$$State();
	}
}
