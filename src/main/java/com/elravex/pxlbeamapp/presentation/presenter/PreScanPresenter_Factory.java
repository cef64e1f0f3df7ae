/*
 * Dagger factory for PreScanPresenter. get resolves the Context and IScanningErrorManager
 * providers at call time and builds a new presenter each call. create wraps the providers without
 * resolving them, while newInstance builds the presenter directly from ready values.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import android.content.Context;

import com.elravex.pxlbeamapp.manager.IScanningErrorManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreScanPresenter_Factory implements Factory<PreScanPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<IScanningErrorManager> scanningErrorManagerProvider;

  public PreScanPresenter_Factory(Provider<Context> contextProvider,
      Provider<IScanningErrorManager> scanningErrorManagerProvider) {
    this.contextProvider = contextProvider;
    this.scanningErrorManagerProvider = scanningErrorManagerProvider;
  }

  @Override
  public PreScanPresenter get() {
    return newInstance(contextProvider.get(), scanningErrorManagerProvider.get());
  }

  public static PreScanPresenter_Factory create(Provider<Context> contextProvider,
      Provider<IScanningErrorManager> scanningErrorManagerProvider) {
    return new PreScanPresenter_Factory(contextProvider, scanningErrorManagerProvider);
  }

  public static PreScanPresenter newInstance(Context context,
      IScanningErrorManager scanningErrorManager) {
    return new PreScanPresenter(context, scanningErrorManager);
  }
}
