/*
 * Supplies the Moxy view state for WelcomePresenter, returning a new WelcomeView$$State on every
 * call for the presenter's commands.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.elravex.pxlbeamapp.presentation.view.WelcomeView$$State;

public class WelcomePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new WelcomeView$$State();
    }
}
