/*
 * Tells the MVP library how to supply FooterBaseFragment's presenter. getPresenterFields returns a
 * single field descriptor. The library calls its providePresenter to obtain a new
 * FooterBasePresenter, then calls bind to place that presenter into the fragment's package-private
 * field.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.elravex.pxlbeamapp.presentation.presenter.FooterBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class FooterBaseFragment$$PresentersBinder extends PresenterBinder<FooterBaseFragment> {
    @Override
    public List<PresenterField<FooterBaseFragment>> getPresenterFields() {
        List<PresenterField<FooterBaseFragment>> presenters = new ArrayList<>(1);

        presenters.add(new mFooterBasePresenterBinder());

        return presenters;
    }

    public class mFooterBasePresenterBinder extends PresenterField<FooterBaseFragment> {
        public mFooterBasePresenterBinder() {
            // The first argument names the fragment field that this descriptor fills, and the last
            // argument is the presenter type it produces.
            super("mFooterBasePresenter", null, FooterBasePresenter.class);
        }

        @Override
        public void bind(FooterBaseFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter below only ever creates a
            // FooterBasePresenter.
            target.mFooterBasePresenter = (FooterBasePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(FooterBaseFragment target) {
            return new FooterBasePresenter();
        }
    }
}
