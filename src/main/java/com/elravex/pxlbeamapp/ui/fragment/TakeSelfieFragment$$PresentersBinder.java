/*
 * Describes TakeSelfieFragment's single presenter field to the MVP library. The field is
 * mTakeSelfiePresenter, of type TakeSelfiePresenter, with a null tag. When a presenter is needed,
 * providePresenter creates a new one, and bind writes it into the fragment's package-visible
 * field. getPresenterFields builds a new one-element list on each call.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.elravex.pxlbeamapp.presentation.presenter.TakeSelfiePresenter;

import java.util.ArrayList;
import java.util.List;

public class TakeSelfieFragment$$PresentersBinder extends PresenterBinder<TakeSelfieFragment> {

    public class mTakeSelfiePresenterBinder extends PresenterField<TakeSelfieFragment> {
        public mTakeSelfiePresenterBinder() {
            // The name, a null tag and the presenter class identify the field to the library.
            super("mTakeSelfiePresenter", null, TakeSelfiePresenter.class);
        }

        @Override
        public void bind(TakeSelfieFragment target, MvpPresenter presenter) {
            // Direct assignment only works because the field is not private and this class is in
            // the same package.
            target.mTakeSelfiePresenter = (TakeSelfiePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(TakeSelfieFragment target) {
            return new TakeSelfiePresenter();
        }
    }

    @Override
    public List<PresenterField<TakeSelfieFragment>> getPresenterFields() {
        List<PresenterField<TakeSelfieFragment>> presenters = new ArrayList<>(1);
        presenters.add(new mTakeSelfiePresenterBinder());
        return presenters;
    }

}
