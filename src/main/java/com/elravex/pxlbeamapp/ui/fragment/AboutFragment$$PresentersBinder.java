/*
 * Tells Moxy how to create and attach the AboutPresenter for AboutFragment. getPresenterFields
 * returns one descriptor. Its providePresenter builds a new AboutPresenter, and its bind casts the
 * instance Moxy hands back into the fragment's mAboutPresenter field.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.elravex.pxlbeamapp.presentation.presenter.AboutPresenter;

import java.util.ArrayList;
import java.util.List;

public class AboutFragment$$PresentersBinder extends PresenterBinder<AboutFragment> {

    public class mAboutPresenterBinder extends PresenterField<AboutFragment> {
        public mAboutPresenterBinder() {
            // Registers the field by name together with the AboutPresenter class, which the cast
            // in bind relies on.
            super("mAboutPresenter", null, AboutPresenter.class);
        }

        @Override
        public void bind(AboutFragment target, MvpPresenter presenter) {
            target.mAboutPresenter = (AboutPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AboutFragment target) {
            return new AboutPresenter();
        }

    }

    @Override
    public List<PresenterField<AboutFragment>> getPresenterFields() {
        List<PresenterField<AboutFragment>> list = new ArrayList<>(1);
        list.add(new mAboutPresenterBinder());
        return list;
    }

}
