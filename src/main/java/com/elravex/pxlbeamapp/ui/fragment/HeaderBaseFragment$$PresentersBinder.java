/*
 * Supplies HeaderBaseFragment's presenter to the MVP library. getPresenterFields lists one
 * descriptor. Its providePresenter builds a new HeaderBasePresenter, and its bind writes the
 * presenter it is given into the fragment's mHeaderBasePresenter field.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.elravex.pxlbeamapp.presentation.presenter.HeaderBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class HeaderBaseFragment$$PresentersBinder extends PresenterBinder<HeaderBaseFragment> {
    @Override
    public List<PresenterField<HeaderBaseFragment>> getPresenterFields() {
        List<PresenterField<HeaderBaseFragment>> presenters = new ArrayList<>(1);

        presenters.add(new mHeaderBasePresenterBinder());

        return presenters;
    }

    public class mHeaderBasePresenterBinder extends PresenterField<HeaderBaseFragment> {
        public mHeaderBasePresenterBinder() {
            // The first argument names the fragment field, and the last argument is the class that
            // providePresenter produces.
            super("mHeaderBasePresenter", null, HeaderBasePresenter.class);
        }

        @Override
        public void bind(HeaderBaseFragment target, MvpPresenter presenter) {
            // Relies on the library passing back the presenter that providePresenter created, so
            // the cast holds.
            target.mHeaderBasePresenter = (HeaderBasePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(HeaderBaseFragment target) {
            return new HeaderBasePresenter();
        }
    }
}
