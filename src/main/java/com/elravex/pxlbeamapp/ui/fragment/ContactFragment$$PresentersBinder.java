/*
 * Tells the MVP library how to fill ContactFragment's presenter field. It lists a single field
 * description, which creates a new ContactPresenter on request and assigns the presenter it is
 * given into mContactPresenter.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.elravex.pxlbeamapp.presentation.presenter.ContactPresenter;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment$$PresentersBinder extends PresenterBinder<ContactFragment> {
    public ContactFragment$$PresentersBinder() {
    }

    public List<PresenterField<ContactFragment>> getPresenterFields() {
        // Sized for exactly one entry, the single annotated presenter field.
        ArrayList presenters = new ArrayList(1);
        presenters.add(new ContactFragment$$PresentersBinder.mContactPresenterBinder());
        return presenters;
    }

    public class mContactPresenterBinder extends PresenterField<ContactFragment> {
        public mContactPresenterBinder() {
            super("mContactPresenter", null, ContactPresenter.class);
        }

        public void bind(ContactFragment target, MvpPresenter presenter) {
            target.mContactPresenter = (ContactPresenter)presenter;
        }

        public MvpPresenter<?> providePresenter(ContactFragment target) {
            // Builds a fresh presenter with no injection, unlike DataTransferFragment, which hands
            // back its injected instance.
            return new ContactPresenter();
        }
    }
}
