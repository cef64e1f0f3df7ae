/*
 * Registers the QR fragment's presenter field with the MVP library under the name
 * mScanningQrCodePresenter, with a null tag and the type ScanningQrCodePresenter. bind writes the
 * supplied instance into the field. The presenter itself comes from the fragment and is never
 * built here.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.elravex.pxlbeamapp.presentation.presenter.ScanningQrCodePresenter;

import java.util.ArrayList;
import java.util.List;

public class ScanningQrCodeFragment$$PresentersBinder extends PresenterBinder<ScanningQrCodeFragment> {

	@Override
	public List<PresenterField<ScanningQrCodeFragment>> getPresenterFields() {
		List<PresenterField<ScanningQrCodeFragment>> presenters = new ArrayList<>(1);

		{
			// There is one entry, matching the single presenter field in the fragment.
			presenters.add(new mScanningQrCodePresenterBinder());
		}

		return presenters;
	}

	public class mScanningQrCodePresenterBinder extends PresenterField<ScanningQrCodeFragment> {
		public mScanningQrCodePresenterBinder() {
			super("mScanningQrCodePresenter", null, ScanningQrCodePresenter.class);
		}

		@Override
		public void bind(ScanningQrCodeFragment target, MvpPresenter presenter) {
			target.mScanningQrCodePresenter = (ScanningQrCodePresenter)presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(ScanningQrCodeFragment target) {
			// This delegates to target.providePresenter, so the library receives the instance that
			// Dagger injected. The error fragment's binder, by contrast, builds a new presenter.
			return target.providePresenter();
		}
	}
}
