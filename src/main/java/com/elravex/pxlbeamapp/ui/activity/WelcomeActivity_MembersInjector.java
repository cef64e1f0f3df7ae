/*
 * When the app component injects WelcomeActivity, takes a WelcomePresenter from the provider and
 * assigns it to the activity's field.
 */
package com.elravex.pxlbeamapp.ui.activity;

import com.elravex.pxlbeamapp.presentation.presenter.WelcomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<WelcomePresenter> mWelcomePresenterProvider;

  public WelcomeActivity_MembersInjector(
      Provider<WelcomePresenter> mWelcomePresenterProvider) {
    this.mWelcomePresenterProvider = mWelcomePresenterProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<WelcomePresenter> mWelcomePresenterProvider) {
    return new WelcomeActivity_MembersInjector(mWelcomePresenterProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    // Asks the provider for a presenter on every call and writes it straight into the field.
    injectMWelcomePresenter(instance, mWelcomePresenterProvider.get());
  }

  /**
   * Static, so callers that already hold a presenter can set the field without going through a
   * provider.
   */
  public static void injectMWelcomePresenter(WelcomeActivity instance,
      WelcomePresenter mWelcomePresenter) {
    instance.mWelcomePresenter = mWelcomePresenter;
  }
}
