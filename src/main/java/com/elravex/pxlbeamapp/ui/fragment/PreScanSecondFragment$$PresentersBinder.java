/*
 * Tells the MVP layer which presenter field PreScanSecondFragment has and how to fill it.
 * getPresenterFields returns a single entry for the field named presenter. That entry gets the
 * instance from the fragment's providePresenter, and later writes the presenter it receives back
 * into the field.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.elravex.pxlbeamapp.presentation.presenter.PreScanSecondPresenter;

import java.util.ArrayList;
import java.util.List;

public class PreScanSecondFragment$$PresentersBinder extends PresenterBinder<PreScanSecondFragment> {

    @Override
    public List<PresenterField<PreScanSecondFragment>> getPresenterFields() {
        List<PresenterField<PreScanSecondFragment>> list = new ArrayList<PresenterField<PreScanSecondFragment>>(1);
        list.add(new presenterBinder());
        return list;
    }

    public class presenterBinder extends PresenterField<PreScanSecondFragment> {
        public presenterBinder() {
            super("presenter", null, PreScanSecondPresenter.class);
        }

        @Override
        public void bind(PreScanSecondFragment target, MvpPresenter presenter) {
            // The cast relies on the presenter having been created for the PreScanSecondPresenter
            // class given in the constructor.
            target.presenter = (PreScanSecondPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PreScanSecondFragment target) {
            return target.providePresenter();
        }
    }

}
