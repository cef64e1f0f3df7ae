/*
 * Gives Moxy the view state for WebPresenter by returning a new WebMvpView$$State on every call,
 * which relays the presenter's commands.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.elravex.pxlbeamapp.presentation.view.WebMvpView$$State;

public class WebPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new WebMvpView$$State();
    }
}
