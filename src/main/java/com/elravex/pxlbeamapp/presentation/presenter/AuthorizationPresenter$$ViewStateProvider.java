/*
 * Gives Moxy a new AuthorizationView$$State on every getViewState call, which becomes the view
 * state that AuthorizationPresenter sends its commands through.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.elravex.pxlbeamapp.presentation.view.AuthorizationView$$State;

public class AuthorizationPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new AuthorizationView$$State();
	}
}
