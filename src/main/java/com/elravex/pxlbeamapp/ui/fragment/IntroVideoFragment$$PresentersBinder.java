/*
 * Tells Moxy how to create and attach the IntroVideoPresenter for IntroVideoFragment. getPresenterFields
 * returns one descriptor. Its providePresenter builds a new IntroVideoPresenter, and its bind casts the
 * instance Moxy hands back into the fragment's presenter field.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.elravex.pxlbeamapp.presentation.presenter.IntroVideoPresenter;

import java.util.ArrayList;
import java.util.List;

public class IntroVideoFragment$$PresentersBinder extends PresenterBinder<IntroVideoFragment> {

    public class presenterBinder extends PresenterField<IntroVideoFragment> {
        public presenterBinder() {
            super("presenter", null, IntroVideoPresenter.class);
        }

        @Override
        public void bind(IntroVideoFragment target, MvpPresenter presenter) {
            target.presenter = (IntroVideoPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(IntroVideoFragment target) {
            return new IntroVideoPresenter();
        }

    }

    @Override
    public List<PresenterField<IntroVideoFragment>> getPresenterFields() {
        List<PresenterField<IntroVideoFragment>> list = new ArrayList<>(1);
        list.add(new presenterBinder());
        return list;
    }

}
