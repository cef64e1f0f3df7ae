/*
 * Dagger member injector for ScanningQrCodeFragment. It holds a provider of
 * ScanningQrCodePresenter and, on injectMembers, writes the provided presenter into the fragment's
 * field. The fragment's onCreate runs this through the app component.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.elravex.pxlbeamapp.presentation.presenter.ScanningQrCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanningQrCodeFragment_MembersInjector implements MembersInjector<ScanningQrCodeFragment> {
  /**
   * The provider decides whether each call returns a new presenter or a shared one. That choice
   * depends on its binding scope, not on this class.
   */
  private final Provider<ScanningQrCodePresenter> mScanningQrCodePresenterProvider;

  public ScanningQrCodeFragment_MembersInjector(
      Provider<ScanningQrCodePresenter> mScanningQrCodePresenterProvider) {
    this.mScanningQrCodePresenterProvider = mScanningQrCodePresenterProvider;
  }

  public static MembersInjector<ScanningQrCodeFragment> create(
      Provider<ScanningQrCodePresenter> mScanningQrCodePresenterProvider) {
    return new ScanningQrCodeFragment_MembersInjector(mScanningQrCodePresenterProvider);
  }

  @Override
  public void injectMembers(ScanningQrCodeFragment instance) {
    // The provider is asked once per injectMembers call. Injecting the same fragment again
    // replaces the field with whatever the provider returns then.
    injectMScanningQrCodePresenter(instance, mScanningQrCodePresenterProvider.get());
  }

  /**
   * The field is package-private, so this class, in the same package, can assign it directly.
   */
  public static void injectMScanningQrCodePresenter(ScanningQrCodeFragment instance,
      ScanningQrCodePresenter mScanningQrCodePresenter) {
    instance.mScanningQrCodePresenter = mScanningQrCodePresenter;
  }
}
