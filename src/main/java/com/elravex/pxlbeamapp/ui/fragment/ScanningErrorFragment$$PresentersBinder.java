/*
 * Registers the fragment's single presenter field with the MVP library: the field name
 * "presenter", a null tag, and the type ScanningErrorPresenter. providePresenter builds a new
 * ScanningErrorPresenter each time it is asked. bind writes whichever instance the library hands
 * over into the fragment's field.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.elravex.pxlbeamapp.presentation.presenter.ScanningErrorPresenter;

import java.util.ArrayList;
import java.util.List;

public class ScanningErrorFragment$$PresentersBinder extends PresenterBinder<ScanningErrorFragment> {

	@Override
	public List<PresenterField<ScanningErrorFragment>> getPresenterFields() {
		// The list holds exactly one entry, because the fragment has one injected presenter.
		List<PresenterField<ScanningErrorFragment>> presenters = new ArrayList<>(1);

		{
			presenters.add(new presenterBinder());
		}

		return presenters;
	}

	public class presenterBinder extends PresenterField<ScanningErrorFragment> {
		public presenterBinder() {
			super("presenter", null, ScanningErrorPresenter.class);
		}

		@Override
		public void bind(ScanningErrorFragment target, MvpPresenter presenter) {
			// The cast holds because the library is given the type ScanningErrorPresenter for this
			// field.
			target.presenter = (ScanningErrorPresenter)presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(ScanningErrorFragment target) {
			return new ScanningErrorPresenter();
		}
	}
}
