/*
 * Creates the Moxy view state for SuccessfulRecordPresenter, returning a new
 * SuccessfulRecordView$$State on each call so presenter commands have a state object to pass
 * through.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.elravex.pxlbeamapp.presentation.view.SuccessfulRecordView$$State;

public class SuccessfulRecordPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SuccessfulRecordView$$State();
    }
}
