/*
 * Dagger factory for ScanningDocumentPresenter, built from Context, IScanningErrorManager and
 * ISessionData providers. get resolves all three at call time and builds a new presenter each
 * call. Because the constructor subscribes to the shared error subject, every instance made here
 * adds its own subscription. create only wraps the providers, while newInstance takes ready values
 * and skips the providers entirely.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import android.content.Context;

import com.elravex.pxlbeamapp.manager.IScanningErrorManager;
import com.elravex.pxlbeamapp.manager.ISessionData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanningDocumentPresenter_Factory implements Factory<ScanningDocumentPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<IScanningErrorManager> scanningErrorManagerProvider;

  private final Provider<ISessionData> sessionDataProvider;

  public ScanningDocumentPresenter_Factory(Provider<Context> contextProvider,
      Provider<IScanningErrorManager> scanningErrorManagerProvider,
      Provider<ISessionData> sessionDataProvider) {
    this.contextProvider = contextProvider;
    this.scanningErrorManagerProvider = scanningErrorManagerProvider;
    this.sessionDataProvider = sessionDataProvider;
  }

  @Override
  public ScanningDocumentPresenter get() {
    // Arguments are resolved in constructor order: context, error manager, then session data.
    return newInstance(contextProvider.get(), scanningErrorManagerProvider.get(),
        sessionDataProvider.get());
  }

  public static ScanningDocumentPresenter_Factory create(Provider<Context> contextProvider,
      Provider<IScanningErrorManager> scanningErrorManagerProvider,
      Provider<ISessionData> sessionDataProvider) {
    return new ScanningDocumentPresenter_Factory(contextProvider, scanningErrorManagerProvider, sessionDataProvider);
  }

  public static ScanningDocumentPresenter newInstance(Context context,
      IScanningErrorManager scanningErrorManager, ISessionData sessionData) {
    return new ScanningDocumentPresenter(context, scanningErrorManager, sessionData);
  }
}
