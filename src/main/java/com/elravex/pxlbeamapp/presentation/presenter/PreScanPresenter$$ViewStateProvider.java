/*
 * Gives the presenter a new PreScanView$$State on every call; the presenter's view commands go
 * through that state object.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.elravex.pxlbeamapp.presentation.view.PreScanView$$State;

public class PreScanPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override public MvpViewState<? extends MvpView> getViewState() {
    return new PreScanView$$State();
  }
}
