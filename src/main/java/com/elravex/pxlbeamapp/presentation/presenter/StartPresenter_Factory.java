/*
 * Dagger factory for StartPresenter. get() asks the provider for an ISessionData each time and
 * builds a new presenter through newInstance. create() wraps the provider, and newInstance()
 * builds one from a ready value.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.elravex.pxlbeamapp.manager.ISessionData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartPresenter_Factory implements Factory<StartPresenter> {
  private final Provider<ISessionData> sessionDataProvider;

  public StartPresenter_Factory(Provider<ISessionData> sessionDataProvider) {
    this.sessionDataProvider = sessionDataProvider;
  }

  @Override
  public StartPresenter get() {
    return newInstance(sessionDataProvider.get());
  }

  public static StartPresenter_Factory create(Provider<ISessionData> sessionDataProvider) {
    return new StartPresenter_Factory(sessionDataProvider);
  }

  public static StartPresenter newInstance(ISessionData sessionData) {
    return new StartPresenter(sessionData);
  }
}
