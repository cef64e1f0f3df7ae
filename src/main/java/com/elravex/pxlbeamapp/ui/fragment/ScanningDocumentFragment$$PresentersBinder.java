/*
 * Describes to the MVP layer the single presenter field of ScanningDocumentFragment, named
 * mScanningDocumentPresenter. getPresenterFields builds a one-entry list. That entry gets the
 * instance from the fragment's providePresenter, so the presenter Dagger injected is the one used.
 * bind later stores whatever presenter the layer supplies back into the field.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.elravex.pxlbeamapp.presentation.presenter.ScanningDocumentPresenter;

import java.util.ArrayList;
import java.util.List;

public class ScanningDocumentFragment$$PresentersBinder extends PresenterBinder<ScanningDocumentFragment> {

    @Override
    public List<PresenterField<ScanningDocumentFragment>> getPresenterFields() {
        List<PresenterField<ScanningDocumentFragment>> list = new ArrayList<PresenterField<ScanningDocumentFragment>>(1);
        list.add(new mScanningDocumentPresenterBinder());
        return list;
    }

    public class mScanningDocumentPresenterBinder extends PresenterField<ScanningDocumentFragment> {
        public mScanningDocumentPresenterBinder() {
            super("mScanningDocumentPresenter", null, ScanningDocumentPresenter.class);
        }

        @Override
        public void bind(ScanningDocumentFragment target, MvpPresenter presenter) {
            // The cast relies on the supplied presenter matching the ScanningDocumentPresenter
            // class given in the constructor.
            target.mScanningDocumentPresenter = (ScanningDocumentPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ScanningDocumentFragment target) {
            return target.providePresenter();
        }
    }

}
