package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.elravex.pxlbeamapp.presentation.view.IntroView$$State;

/**
 * Gives Moxy a new IntroView$$State on every getViewState call, which becomes the view state that
 * IntroPresenter sends its commands through.
 */
public class IntroPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new IntroView$$State();
	}
}
