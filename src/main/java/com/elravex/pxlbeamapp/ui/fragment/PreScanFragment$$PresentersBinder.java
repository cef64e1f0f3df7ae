/*
 * Tells the MVP library how to fill PreScanFragment's presenter field. Its single PresenterField
 * gets the instance from the fragment's providePresenter, which returns the Dagger-injected
 * presenter, and bind stores the presenter the library chose back into that field.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.elravex.pxlbeamapp.presentation.presenter.PreScanPresenter;

import java.util.ArrayList;
import java.util.List;

public class PreScanFragment$$PresentersBinder extends PresenterBinder<PreScanFragment> {
    @Override
    public List<PresenterField<PreScanFragment>> getPresenterFields() {
        List<PresenterField<PreScanFragment>> presenters = new ArrayList<>(1);

        presenters.add(new presenterBinder());

        return presenters;
    }

    public class presenterBinder extends PresenterField<PreScanFragment> {

        public presenterBinder() {
            super("presenter", null, PreScanPresenter.class);
        }

        @Override
        public void bind(PreScanFragment target, MvpPresenter presenter) {
            // Overwrites the field, so after binding the fragment uses whatever instance the
            // library passes in.
            target.presenter = (PreScanPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PreScanFragment delegated) {
            return delegated.providePresenter();
        }
    }

}
