package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.elravex.pxlbeamapp.presentation.view.HeaderBaseView$$State;

/**
 * Gives Moxy a new HeaderBaseView$$State on every getViewState call, which becomes the view state
 * that HeaderBasePresenter sends its commands through.
 */
public class HeaderBasePresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new HeaderBaseView$$State();
	}
}
