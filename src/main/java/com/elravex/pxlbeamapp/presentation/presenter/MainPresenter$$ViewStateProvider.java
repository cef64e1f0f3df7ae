package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.elravex.pxlbeamapp.presentation.view.MainView$$State;

/**
 * Gives Moxy a new MainView$$State on every getViewState call, which becomes the view state that
 * MainPresenter sends its commands through.
 */
public class MainPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new MainView$$State();
	}
}
