/*
 * Tells the presenter framework about the fragment's single presenter field: presenterBinder names
 * it, gets the instance from the fragment's providePresenter and writes the bound presenter back
 * into the field.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.elravex.pxlbeamapp.presentation.presenter.SuccessfulRecordPresenter;

import java.util.ArrayList;
import java.util.List;

public class SuccessfulRecordFragment$$PresentersBinder extends PresenterBinder<SuccessfulRecordFragment> {
    @Override
    public List<PresenterField<SuccessfulRecordFragment>> getPresenterFields() {
        // Sized for one entry, as the fragment has one presenter field.
        List<PresenterField<SuccessfulRecordFragment>> presenterFields = new ArrayList<>(1);

        presenterFields.add(new presenterBinder());

        return presenterFields;
    }

    public class presenterBinder extends PresenterField<SuccessfulRecordFragment> {
        public presenterBinder() {
            super("presenter", null, SuccessfulRecordPresenter.class);
        }

        @Override
        public void bind(SuccessfulRecordFragment target, MvpPresenter presenter) {
            // The cast assumes the framework passes the SuccessfulRecordPresenter it got from
            // providePresenter.
            target.presenter = (SuccessfulRecordPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SuccessfulRecordFragment target) {
            return target.providePresenter();
        }
    }
}
