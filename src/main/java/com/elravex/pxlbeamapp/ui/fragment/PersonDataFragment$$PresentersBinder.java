/*
 * Tells the MVP library how to fill PersonDataFragment's presenter field. It has one
 * PresenterField entry for mPersonDataPresenter. That entry gets its instance from the fragment's
 * providePresenter, which returns the Dagger-injected presenter, and its bind writes the chosen
 * presenter back into the field.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.elravex.pxlbeamapp.presentation.presenter.PersonDataPresenter;

import java.util.ArrayList;
import java.util.List;

public class PersonDataFragment$$PresentersBinder extends PresenterBinder<PersonDataFragment> {
    @Override
    public List<PresenterField<PersonDataFragment>> getPresenterFields() {
        List<PresenterField<PersonDataFragment>> presenters = new ArrayList<>(1);

        presenters.add(new mPersonDataPresenterBinder());

        return presenters;
    }

    public class mPersonDataPresenterBinder extends PresenterField<PersonDataFragment> {

        public mPersonDataPresenterBinder() {
            // Passes the field name, a null second argument and the presenter class on to
            // PresenterField.
            super("mPersonDataPresenter", null, PersonDataPresenter.class);
        }

        @Override
        public void bind(PersonDataFragment target, MvpPresenter presenter) {
            // Overwrites the field, so after binding the fragment uses whatever instance the
            // library passes in.
            target.mPersonDataPresenter = (PersonDataPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PersonDataFragment delegated) {
            return delegated.providePresenter();
        }
    }

}
