/*
 * Supplies FooterHeaderBaseFragment's presenter to the MVP library. There is one descriptor:
 * providePresenter creates a new FooterHeaderBasePresenter, and bind stores whatever presenter the
 * library hands back into the fragment's package-private field.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.elravex.pxlbeamapp.presentation.presenter.FooterHeaderBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class FooterHeaderBaseFragment$$PresentersBinder extends PresenterBinder<FooterHeaderBaseFragment> {
    @Override
    public List<PresenterField<FooterHeaderBaseFragment>> getPresenterFields() {
        List<PresenterField<FooterHeaderBaseFragment>> presenters = new ArrayList<>(1);

        presenters.add(new mFooterHeaderBasePresenterBinder());

        return presenters;
    }

    public class mFooterHeaderBasePresenterBinder extends PresenterField<FooterHeaderBaseFragment> {
        public mFooterHeaderBasePresenterBinder() {
            // The field name given here must match the fragment field assigned in bind.
            super("mFooterHeaderBasePresenter", null, FooterHeaderBasePresenter.class);
        }

        @Override
        public void bind(FooterHeaderBaseFragment target, MvpPresenter presenter) {
            // The cast is sound only because providePresenter returns this exact type.
            target.mFooterHeaderBasePresenter = (FooterHeaderBasePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(FooterHeaderBaseFragment target) {
            // Always returns a new instance and ignores the target, so the presenter has no tie to
            // the fragment's state.
            return new FooterHeaderBasePresenter();
        }
    }
}
