package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.elravex.pxlbeamapp.presentation.view.ContactView$$State;

/**
 * Gives Moxy a new ContactView$$State on every getViewState call, which becomes the view state
 * that ContactPresenter sends its commands through.
 */
public class ContactPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new ContactView$$State();
	}
}
