/*
 * Dagger factory for WelcomePresenter. get() takes a PxlListener from the provider on each call
 * and builds a new presenter through newInstance. create() wraps the provider, and newInstance()
 * builds one from a given listener.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.elravex.pxlbeamapp.interfaces.PxlListener;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelcomePresenter_Factory implements Factory<WelcomePresenter> {
  private final Provider<PxlListener> pxlListenerProvider;

  public WelcomePresenter_Factory(Provider<PxlListener> pxlListenerProvider) {
    this.pxlListenerProvider = pxlListenerProvider;
  }

  @Override
  public WelcomePresenter get() {
    return newInstance(pxlListenerProvider.get());
  }

  public static WelcomePresenter_Factory create(Provider<PxlListener> pxlListenerProvider) {
    return new WelcomePresenter_Factory(pxlListenerProvider);
  }

  public static WelcomePresenter newInstance(PxlListener pxlListener) {
    return new WelcomePresenter(pxlListener);
  }
}
