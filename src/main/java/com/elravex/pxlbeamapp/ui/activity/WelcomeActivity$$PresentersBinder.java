/*
 * Tells the MVP library which presenter fields WelcomeActivity has. There is one entry: its
 * presenter comes from the activity's providePresenter and is written back into mWelcomePresenter.
 */
package com.elravex.pxlbeamapp.ui.activity;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.elravex.pxlbeamapp.presentation.presenter.WelcomePresenter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity$$PresentersBinder extends PresenterBinder<WelcomeActivity> {
  @Override
  public List<PresenterField<WelcomeActivity>> getPresenterFields() {
    List<PresenterField<WelcomeActivity>> presenters = new ArrayList<>(1);

    presenters.add(new mWelcomePresenterBinder());

    return presenters;
  }


  /**
   * Bind presenter of com.elravex.pxlbeamapp.presentation.presenter.WelcomePresenter to com.elravex.pxlbeamapp.ui.activity.WelcomeActivity's field
   *  mWelcomePresenter
   */

  public class mWelcomePresenterBinder extends PresenterField<WelcomeActivity> {
    /**
     * Registers the field under its own name, with WelcomePresenter as its type.
     */
    public mWelcomePresenterBinder() {
      super(
        "mWelcomePresenter",
        null,
        WelcomePresenter.class);
    }

    @Override
    public void bind(WelcomeActivity target, MvpPresenter presenter) {
      target.mWelcomePresenter = (WelcomePresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(WelcomeActivity target) {
      // Delegates to the activity, which returns the presenter already injected, so the library
      // keeps that instance instead of building its own.
      return target.providePresenter();
    }
  }
}
