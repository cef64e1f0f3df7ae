/*
 * Connects IntroFragment's presenter to the MVP library. Unlike the base fragments,
 * providePresenter here delegates to the fragment's own providePresenter. As a result, the library
 * receives the Dagger-injected IntroPresenter rather than a new instance.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.elravex.pxlbeamapp.presentation.presenter.IntroPresenter;

import java.util.ArrayList;
import java.util.List;

public class IntroFragment$$PresentersBinder extends PresenterBinder<IntroFragment> {
    @Override
    public List<PresenterField<IntroFragment>> getPresenterFields() {
        List<PresenterField<IntroFragment>> presenters = new ArrayList<>(1);

        presenters.add(new presenterBinder());

        return presenters;
    }

    public class presenterBinder extends PresenterField<IntroFragment> {
        public presenterBinder() {
            // The first argument names the fragment field that bind fills, and it matches
            // IntroFragment.presenter.
            super("presenter", null, IntroPresenter.class);
        }

        @Override
        public void bind(IntroFragment target, MvpPresenter presenter) {
            target.presenter = (IntroPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(IntroFragment target) {
            // Returns null if the fragment was not injected before the library asks for the
            // presenter.
            return target.providePresenter();
        }
    }
}
