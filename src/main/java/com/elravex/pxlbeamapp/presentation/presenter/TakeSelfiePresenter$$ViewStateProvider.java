/*
 * Returns a new TakeSelfieView$$State on each call, the Moxy view state through which
 * TakeSelfiePresenter sends its commands to the view.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.elravex.pxlbeamapp.presentation.view.TakeSelfieView$$State;

public class TakeSelfiePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new TakeSelfieView$$State();
    }
}
