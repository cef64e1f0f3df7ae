/*
 * Gives Dagger a way to set the presenter field of a PreScanSecondFragment. The instance holds one
 * provider. Each injectMembers call takes a fresh value from that provider and hands it to the
 * static injectPresenter. Code that already holds a presenter can call injectPresenter directly.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.elravex.pxlbeamapp.presentation.presenter.PreScanSecondPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreScanSecondFragment_MembersInjector implements MembersInjector<PreScanSecondFragment> {
  private final Provider<PreScanSecondPresenter> presenterProvider;

  public PreScanSecondFragment_MembersInjector(Provider<PreScanSecondPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PreScanSecondFragment> create(
      Provider<PreScanSecondPresenter> presenterProvider) {
    return new PreScanSecondFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PreScanSecondFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PreScanSecondFragment instance,
      PreScanSecondPresenter presenter) {
    instance.presenter = presenter;
  }
}
