/*
 * Builds MainPresenter instances for Dagger from providers of an IBusinessRulesManager and a
 * PxlListener. get() asks both providers for a value, in that order, and passes them to the
 * MainPresenter constructor, so every call yields a new presenter. create() only wraps the two
 * providers in a factory. newInstance() builds a presenter from dependencies the caller already
 * holds, without going through any provider.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.elravex.pxlbeamapp.interfaces.PxlListener;
import com.elravex.pxlbeamapp.manager.IBusinessRulesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<IBusinessRulesManager> businessRulesManagerProvider;

  private final Provider<PxlListener> pxlListenerProvider;

  public MainPresenter_Factory(
      Provider<IBusinessRulesManager> businessRulesManagerProvider,
      Provider<PxlListener> pxlListenerProvider) {
    this.businessRulesManagerProvider = businessRulesManagerProvider;
    this.pxlListenerProvider = pxlListenerProvider;
  }

  @Override
  public MainPresenter get() {
    return newInstance(businessRulesManagerProvider.get(), pxlListenerProvider.get());
  }

  public static MainPresenter_Factory create(
      Provider<IBusinessRulesManager> businessRulesManagerProvider,
      Provider<PxlListener> pxlListenerProvider) {
    return new MainPresenter_Factory(businessRulesManagerProvider, pxlListenerProvider);
  }

  public static MainPresenter newInstance(
      IBusinessRulesManager businessRulesManager, PxlListener pxlListener) {
    return new MainPresenter(businessRulesManager, pxlListener);
  }
}
