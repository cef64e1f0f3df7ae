/*
 * Gives the presenter a new PreScanSecondView$$State on every call; the presenter's view commands
 * go through that state object.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.elravex.pxlbeamapp.presentation.view.PreScanSecondView$$State;

public class PreScanSecondPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override public MvpViewState<? extends MvpView> getViewState() {
    return new PreScanSecondView$$State();
  }
}
