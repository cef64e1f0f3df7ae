/*
 * Dagger factory for PreScanSecondPresenter. get resolves the single IScanningErrorManager
 * provider at call time and builds a new presenter each call. create wraps the provider
 * unresolved, while newInstance takes a ready manager.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.elravex.pxlbeamapp.manager.IScanningErrorManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreScanSecondPresenter_Factory implements Factory<PreScanSecondPresenter> {
  private final Provider<IScanningErrorManager> scanningErrorManagerProvider;

  public PreScanSecondPresenter_Factory(Provider<IScanningErrorManager> scanningErrorManagerProvider) {
    this.scanningErrorManagerProvider = scanningErrorManagerProvider;
  }

  @Override
  public PreScanSecondPresenter get() {
    return newInstance(scanningErrorManagerProvider.get());
  }

  public static PreScanSecondPresenter_Factory create(
      Provider<IScanningErrorManager> scanningErrorManagerProvider) {
    return new PreScanSecondPresenter_Factory(scanningErrorManagerProvider);
  }

  public static PreScanSecondPresenter newInstance(IScanningErrorManager scanningErrorManager) {
    return new PreScanSecondPresenter(scanningErrorManager);
  }
}
