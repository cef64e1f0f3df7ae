/*
 * Holds Dagger's presenter provider for IntroFragment. On injectMembers, it fetches an
 * IntroPresenter from the provider and writes it into the fragment's presenter field. The static
 * injectPresenter allows the same assignment without an injector instance.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.elravex.pxlbeamapp.presentation.presenter.IntroPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroFragment_MembersInjector implements MembersInjector<IntroFragment> {
  private final Provider<IntroPresenter> presenterProvider;

  public IntroFragment_MembersInjector(Provider<IntroPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<IntroFragment> create(Provider<IntroPresenter> presenterProvider) {
    return new IntroFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(IntroFragment instance) {
    // Each call asks the provider again, so whether the same presenter is returned depends on the
    // provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(IntroFragment instance, IntroPresenter presenter) {
    // Works only because presenter is package-private and this class lives in the fragment's
    // package.
    instance.presenter = presenter;
  }
}
