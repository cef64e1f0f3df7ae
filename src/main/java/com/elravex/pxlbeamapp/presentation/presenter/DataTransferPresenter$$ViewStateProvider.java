/*
 * Gives Moxy a new DataTransferView$$State on every getViewState call, which becomes the view
 * state that DataTransferPresenter sends its commands through.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.elravex.pxlbeamapp.presentation.view.DataTransferView$$State;

public class DataTransferPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new DataTransferView$$State();
	}
}
