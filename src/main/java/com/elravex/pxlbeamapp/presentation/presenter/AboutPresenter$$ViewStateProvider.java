/*
 * An empty Moxy presenter whose @InjectViewState annotation ties it to an AboutView view state.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.elravex.pxlbeamapp.presentation.view.AboutView$$State;

/**
 * Gives Moxy a new AboutView$$State on every getViewState call, which becomes the view state that
 * AboutPresenter sends its commands through.
 */
public class AboutPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new AboutView$$State();
	}
}
