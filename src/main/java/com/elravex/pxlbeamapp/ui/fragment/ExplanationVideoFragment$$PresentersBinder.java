/*
 * Tells Moxy how to create and attach the ExplanationVideoPresenter for ExplanationVideoFragment. getPresenterFields
 * returns one descriptor. Its providePresenter builds a new ExplanationVideoPresenter, and its bind casts the
 * instance Moxy hands back into the fragment's presenter field.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.elravex.pxlbeamapp.presentation.presenter.ExplanationVideoPresenter;

import java.util.ArrayList;
import java.util.List;

public class ExplanationVideoFragment$$PresentersBinder extends PresenterBinder<ExplanationVideoFragment> {

    public class presenterBinder extends PresenterField<ExplanationVideoFragment> {
        public presenterBinder() {
            super("presenter", null, ExplanationVideoPresenter.class);
        }

        @Override
        public void bind(ExplanationVideoFragment target, MvpPresenter presenter) {
            target.presenter = (ExplanationVideoPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ExplanationVideoFragment target) {
            return new ExplanationVideoPresenter();
        }

    }

    @Override
    public List<PresenterField<ExplanationVideoFragment>> getPresenterFields() {
        List<PresenterField<ExplanationVideoFragment>> list = new ArrayList<>(1);
        list.add(new presenterBinder());
        return list;
    }

}
