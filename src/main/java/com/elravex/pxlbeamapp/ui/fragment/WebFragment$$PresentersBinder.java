/*
 * Describes WebFragment's single presenter field, named presenter and of type WebPresenter, to the
 * MVP library. providePresenter creates a new WebPresenter when one is needed, and bind stores it
 * in the fragment's package-visible field. getPresenterFields returns a new one-element list on
 * each call.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.elravex.pxlbeamapp.presentation.presenter.WebPresenter;

import java.util.ArrayList;
import java.util.List;

public class WebFragment$$PresentersBinder extends PresenterBinder<WebFragment> {

    public class presenterBinder extends PresenterField<WebFragment> {
        public presenterBinder() {
            // The field name, a null tag and the class identify the field to the library.
            super("presenter", null, WebPresenter.class);
        }

        @Override
        public void bind(WebFragment target, MvpPresenter presenter) {
            // Works because presenter is package-visible and this class is in the same package.
            target.presenter = (WebPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(WebFragment target) {
            return new WebPresenter();
        }
    }

    @Override
    public List<PresenterField<WebFragment>> getPresenterFields() {
        List<PresenterField<WebFragment>> presenters = new ArrayList<>(1);
        presenters.add(new presenterBinder());
        return presenters;
    }

}
