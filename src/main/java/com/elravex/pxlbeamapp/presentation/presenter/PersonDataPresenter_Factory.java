/*
 * Dagger factory for PersonDataPresenter. get asks both providers for values at call time, so
 * every call builds a new presenter with whatever Context and IScanningErrorManager the providers
 * return then. create only wraps the providers without resolving them, while newInstance bypasses
 * providers and takes the values directly.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import android.content.Context;

import com.elravex.pxlbeamapp.manager.IScanningErrorManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonDataPresenter_Factory implements Factory<PersonDataPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<IScanningErrorManager> scanningErrorManagerProvider;

  public PersonDataPresenter_Factory(Provider<Context> contextProvider,
      Provider<IScanningErrorManager> scanningErrorManagerProvider) {
    this.contextProvider = contextProvider;
    this.scanningErrorManagerProvider = scanningErrorManagerProvider;
  }

  @Override
  public PersonDataPresenter get() {
    return newInstance(contextProvider.get(), scanningErrorManagerProvider.get());
  }

  public static PersonDataPresenter_Factory create(Provider<Context> contextProvider,
      Provider<IScanningErrorManager> scanningErrorManagerProvider) {
    return new PersonDataPresenter_Factory(contextProvider, scanningErrorManagerProvider);
  }

  public static PersonDataPresenter newInstance(Context context,
      IScanningErrorManager scanningErrorManager) {
    return new PersonDataPresenter(context, scanningErrorManager);
  }
}
