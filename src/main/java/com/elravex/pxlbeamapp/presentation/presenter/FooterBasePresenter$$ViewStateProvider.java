package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.elravex.pxlbeamapp.presentation.view.FooterBaseView$$State;

/**
 * Gives Moxy a new FooterBaseView$$State on every getViewState call, which becomes the view state
 * that FooterBasePresenter sends its commands through.
 */
public class FooterBasePresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new FooterBaseView$$State();
	}
}
