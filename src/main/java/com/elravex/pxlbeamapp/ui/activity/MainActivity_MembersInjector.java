/*
 * Fills MainActivity's two @Inject fields from Dagger providers. The constructor or create stores
 * the providers, and injectMembers pulls one MainPresenter and one ISessionData from them and
 * assigns them through the static helpers. These helpers write the package-private fields
 * directly, which works because this class is in the same package.
 */
package com.elravex.pxlbeamapp.ui.activity;

import com.elravex.pxlbeamapp.manager.ISessionData;
import com.elravex.pxlbeamapp.presentation.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPresenter> mMainPresenterProvider;

  private final Provider<ISessionData> sessionDataProvider;

  public MainActivity_MembersInjector(Provider<MainPresenter> mMainPresenterProvider,
      Provider<ISessionData> sessionDataProvider) {
    this.mMainPresenterProvider = mMainPresenterProvider;
    this.sessionDataProvider = sessionDataProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainPresenter> mMainPresenterProvider,
      Provider<ISessionData> sessionDataProvider) {
    return new MainActivity_MembersInjector(mMainPresenterProvider, sessionDataProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each call asks the providers again, so whether the same presenter instance comes back
    // depends on the providers' scope. Injection must finish before anything reads mMainPresenter.
    injectMMainPresenter(instance, mMainPresenterProvider.get());
    injectSessionData(instance, sessionDataProvider.get());
  }

  public static void injectMMainPresenter(MainActivity instance, MainPresenter mMainPresenter) {
    instance.mMainPresenter = mMainPresenter;
  }

  public static void injectSessionData(MainActivity instance, ISessionData sessionData) {
    instance.sessionData = sessionData;
  }
}
