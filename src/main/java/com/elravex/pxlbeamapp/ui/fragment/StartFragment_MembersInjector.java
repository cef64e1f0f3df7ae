/*
 * Dagger member injection for StartFragment. injectMembers asks the provider for a StartPresenter
 * on each call and writes it straight into the fragment's package-private field, so renaming or
 * privatising that field breaks this class.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.elravex.pxlbeamapp.presentation.presenter.StartPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartFragment_MembersInjector implements MembersInjector<StartFragment> {
  private final Provider<StartPresenter> mStartPresenterProvider;

  public StartFragment_MembersInjector(Provider<StartPresenter> mStartPresenterProvider) {
    this.mStartPresenterProvider = mStartPresenterProvider;
  }

  public static MembersInjector<StartFragment> create(
      Provider<StartPresenter> mStartPresenterProvider) {
    return new StartFragment_MembersInjector(mStartPresenterProvider);
  }

  @Override
  public void injectMembers(StartFragment instance) {
    injectMStartPresenter(instance, mStartPresenterProvider.get());
  }

  /**
   * This static form sets the field from a given presenter without needing an injector instance.
   */
  public static void injectMStartPresenter(StartFragment instance, StartPresenter mStartPresenter) {
    instance.mStartPresenter = mStartPresenter;
  }
}
