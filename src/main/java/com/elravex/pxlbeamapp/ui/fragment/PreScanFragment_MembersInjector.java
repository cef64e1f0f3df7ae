/*
 * Injects a PreScanPresenter into the presenter field of a PreScanFragment for Dagger. create
 * wraps a provider, and each injectMembers call takes one presenter from that provider. It passes
 * the presenter to the static injectPresenter, which can also be called on its own.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.elravex.pxlbeamapp.presentation.presenter.PreScanPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreScanFragment_MembersInjector implements MembersInjector<PreScanFragment> {
  private final Provider<PreScanPresenter> presenterProvider;

  public PreScanFragment_MembersInjector(Provider<PreScanPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PreScanFragment> create(
      Provider<PreScanPresenter> presenterProvider) {
    return new PreScanFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PreScanFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PreScanFragment instance, PreScanPresenter presenter) {
    instance.presenter = presenter;
  }
}
