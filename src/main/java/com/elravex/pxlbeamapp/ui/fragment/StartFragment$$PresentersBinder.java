/*
 * Tells the MVP library how to fill StartFragment's presenter. getPresenterFields returns a single
 * PresenterField registered under the field name "mStartPresenter". That entry gets the presenter
 * from the fragment's providePresenter and stores the library's instance back into the fragment's
 * field.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.elravex.pxlbeamapp.presentation.presenter.StartPresenter;

import java.util.ArrayList;
import java.util.List;

public class StartFragment$$PresentersBinder extends PresenterBinder<StartFragment> {
    @Override
    public List<PresenterField<StartFragment>> getPresenterFields() {
        List<PresenterField<StartFragment>> presenters = new ArrayList<>(1);
        // A new binder object is created on every call. The list holds exactly one entry because
        // the fragment has one presenter field.
        presenters.add(new mStartPresenterBinder());
        return presenters;
    }


    public class mStartPresenterBinder extends PresenterField<StartFragment> {
        public mStartPresenterBinder() {
            super("mStartPresenter", null, StartPresenter.class);
        }

        @Override
        public void bind(StartFragment target, MvpPresenter presenter) {
            // The direct field write requires mStartPresenter to stay non-private and this class
            // to stay in the fragment's package.
            target.mStartPresenter = (StartPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(StartFragment target) {
            return target.providePresenter();
        }
    }
}
