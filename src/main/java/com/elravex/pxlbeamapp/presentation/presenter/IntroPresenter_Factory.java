/*
 * Builds IntroPresenter instances for Dagger from a provider of ISessionData. get() fetches the
 * session data and constructs a new presenter on every call. create() only wraps the provider in a
 * factory, and newInstance() calls the constructor directly.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.elravex.pxlbeamapp.manager.ISessionData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntroPresenter_Factory implements Factory<IntroPresenter> {
  private final Provider<ISessionData> sessionDataProvider;

  public IntroPresenter_Factory(Provider<ISessionData> sessionDataProvider) {
    this.sessionDataProvider = sessionDataProvider;
  }

  @Override
  public IntroPresenter get() {
    return newInstance(sessionDataProvider.get());
  }

  public static IntroPresenter_Factory create(Provider<ISessionData> sessionDataProvider) {
    return new IntroPresenter_Factory(sessionDataProvider);
  }

  public static IntroPresenter newInstance(ISessionData sessionData) {
    return new IntroPresenter(sessionData);
  }
}
