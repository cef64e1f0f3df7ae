/*
 * Sets the mScanningDocumentPresenter field of a ScanningDocumentFragment for Dagger. The
 * fragment's onCreate triggers this only on a fresh start. create and the constructor store one
 * provider, and injectMembers reads it once per call. The static setter assigns the field directly
 * for callers that already hold a presenter.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.elravex.pxlbeamapp.presentation.presenter.ScanningDocumentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanningDocumentFragment_MembersInjector implements MembersInjector<ScanningDocumentFragment> {
  private final Provider<ScanningDocumentPresenter> mScanningDocumentPresenterProvider;

  public ScanningDocumentFragment_MembersInjector(
      Provider<ScanningDocumentPresenter> mScanningDocumentPresenterProvider) {
    this.mScanningDocumentPresenterProvider = mScanningDocumentPresenterProvider;
  }

  public static MembersInjector<ScanningDocumentFragment> create(
      Provider<ScanningDocumentPresenter> mScanningDocumentPresenterProvider) {
    return new ScanningDocumentFragment_MembersInjector(mScanningDocumentPresenterProvider);
  }

  @Override
  public void injectMembers(ScanningDocumentFragment instance) {
    // Each call reads the provider again, so whether two fragments share a presenter depends on
    // how the provider is scoped.
    injectMScanningDocumentPresenter(instance, mScanningDocumentPresenterProvider.get());
  }

  public static void injectMScanningDocumentPresenter(ScanningDocumentFragment instance,
      ScanningDocumentPresenter mScanningDocumentPresenter) {
    instance.mScanningDocumentPresenter = mScanningDocumentPresenter;
  }
}
