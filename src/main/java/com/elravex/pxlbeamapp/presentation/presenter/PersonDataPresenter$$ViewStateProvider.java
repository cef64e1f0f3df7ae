/*
 * Gives the presenter a new PersonDataView$$State on every call; the presenter's view commands go
 * through that state object.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.elravex.pxlbeamapp.presentation.view.PersonDataView$$State;

public class PersonDataPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override public MvpViewState<? extends MvpView> getViewState() {
    return new PersonDataView$$State();
  }
}
