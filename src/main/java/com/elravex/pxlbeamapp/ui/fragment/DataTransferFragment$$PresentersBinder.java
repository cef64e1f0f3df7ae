/*
 * Describes DataTransferFragment's single presenter field to the MVP library. Its field
 * description hands out the fragment's own providePresenter result and writes the presenter it
 * receives into the presenter field.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.elravex.pxlbeamapp.presentation.presenter.DataTransferPresenter;

import java.util.ArrayList;
import java.util.List;

public class DataTransferFragment$$PresentersBinder extends PresenterBinder<DataTransferFragment> {
    public DataTransferFragment$$PresentersBinder() {
    }

    public List<PresenterField<DataTransferFragment>> getPresenterFields() {
        ArrayList presenters = new ArrayList(1);
        presenters.add(new DataTransferFragment$$PresentersBinder.presenterBinder());
        return presenters;
    }

    public class presenterBinder extends PresenterField<DataTransferFragment> {
        public presenterBinder() {
            super("presenter", null, DataTransferPresenter.class);
        }

        public void bind(DataTransferFragment target, MvpPresenter presenter) {
            target.presenter = (DataTransferPresenter)presenter;
        }

        public MvpPresenter<?> providePresenter(DataTransferFragment target) {
            // Delegates to the fragment instead of constructing a presenter, so the
            // Dagger-injected instance is used; injection must therefore have run before the
            // presenter is requested.
            return target.providePresenter();
        }
    }
}
