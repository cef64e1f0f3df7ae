package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.elravex.pxlbeamapp.presentation.view.FooterHeaderBaseView$$State;

/**
 * Gives Moxy a new FooterHeaderBaseView$$State on every getViewState call, which becomes the view
 * state that FooterHeaderBasePresenter sends its commands through.
 */
public class FooterHeaderBasePresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new FooterHeaderBaseView$$State();
	}
}
