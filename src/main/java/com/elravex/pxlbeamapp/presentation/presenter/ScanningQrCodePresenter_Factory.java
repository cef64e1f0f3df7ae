/*
 * Dagger factory for ScanningQrCodePresenter. get() pulls a Context and an IScanningErrorManager
 * from the providers on every call and builds a new presenter through newInstance, so nothing is
 * cached here. create() wraps the two providers, and newInstance() builds a presenter directly
 * from ready values.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import android.content.Context;

import com.elravex.pxlbeamapp.manager.IScanningErrorManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanningQrCodePresenter_Factory implements Factory<ScanningQrCodePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<IScanningErrorManager> scanningErrorManagerProvider;

  public ScanningQrCodePresenter_Factory(Provider<Context> contextProvider,
      Provider<IScanningErrorManager> scanningErrorManagerProvider) {
    this.contextProvider = contextProvider;
    this.scanningErrorManagerProvider = scanningErrorManagerProvider;
  }

  @Override
  public ScanningQrCodePresenter get() {
    return newInstance(contextProvider.get(), scanningErrorManagerProvider.get());
  }

  public static ScanningQrCodePresenter_Factory create(Provider<Context> contextProvider,
      Provider<IScanningErrorManager> scanningErrorManagerProvider) {
    return new ScanningQrCodePresenter_Factory(contextProvider, scanningErrorManagerProvider);
  }

  public static ScanningQrCodePresenter newInstance(Context context,
      IScanningErrorManager scanningErrorManager) {
    return new ScanningQrCodePresenter(context, scanningErrorManager);
  }
}
