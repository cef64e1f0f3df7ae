/*
 * Dagger factory for SuccessfulRecordPresenter. get() takes a Context from the provider on every
 * call and builds a new presenter through newInstance. create() wraps the provider, and
 * newInstance() builds a presenter straight from a given Context.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuccessfulRecordPresenter_Factory implements Factory<SuccessfulRecordPresenter> {
  private final Provider<Context> contextProvider;

  public SuccessfulRecordPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SuccessfulRecordPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static SuccessfulRecordPresenter_Factory create(Provider<Context> contextProvider) {
    return new SuccessfulRecordPresenter_Factory(contextProvider);
  }

  public static SuccessfulRecordPresenter newInstance(Context context) {
    return new SuccessfulRecordPresenter(context);
  }
}
