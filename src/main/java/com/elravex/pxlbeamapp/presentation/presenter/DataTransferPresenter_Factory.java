/*
 * Builds DataTransferPresenter instances for Dagger. The factory keeps one provider for the
 * Context and one for ISessionData. get() asks each provider for a value and constructs a new
 * presenter on every call. create() only wraps the two providers in a factory, and newInstance()
 * calls the injected constructor directly with dependencies the caller already holds.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import android.content.Context;

import com.elravex.pxlbeamapp.manager.ISessionData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataTransferPresenter_Factory implements Factory<DataTransferPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<ISessionData> sessionDataProvider;

  public DataTransferPresenter_Factory(
      Provider<Context> contextProvider, Provider<ISessionData> sessionDataProvider) {
    this.contextProvider = contextProvider;
    this.sessionDataProvider = sessionDataProvider;
  }

  @Override
  public DataTransferPresenter get() {
    return newInstance(contextProvider.get(), sessionDataProvider.get());
  }

  public static DataTransferPresenter_Factory create(
      Provider<Context> contextProvider, Provider<ISessionData> sessionDataProvider) {
    return new DataTransferPresenter_Factory(contextProvider, sessionDataProvider);
  }

  public static DataTransferPresenter newInstance(
      Context context, ISessionData sessionData) {
    return new DataTransferPresenter(context, sessionData);
  }
}
