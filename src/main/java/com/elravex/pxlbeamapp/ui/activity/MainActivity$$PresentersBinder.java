/*
 * Tells Moxy how to fill MainActivity's single presenter field. getPresenterFields returns one
 * descriptor for mMainPresenter. Its providePresenter delegates to the activity's
 * providePresenter, so Moxy obtains the injected instance, and bind writes the resulting presenter
 * back into the field.
 */
package com.elravex.pxlbeamapp.ui.activity;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.elravex.pxlbeamapp.presentation.presenter.MainPresenter;

import java.util.ArrayList;
import java.util.List;

public class MainActivity$$PresentersBinder extends PresenterBinder<MainActivity> {

    @Override
    public List<PresenterField<MainActivity>> getPresenterFields() {
        // Capacity 1 matches the single presenter field.
        List<PresenterField<MainActivity>> list = new ArrayList<PresenterField<MainActivity>>(1);

        PresenterField<MainActivity> presenterBinder = new mMainPresenterBinder();
        list.add(presenterBinder);

        return list;
    }

    public class mMainPresenterBinder extends PresenterField<MainActivity> {
        public mMainPresenterBinder() {
            super("mMainPresenter", null, MainPresenter.class);
        }

        @Override
        public void bind(MainActivity target, MvpPresenter presenter) {
            target.mMainPresenter = (MainPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MainActivity target) {
            return target.providePresenter();
        }
    }

}
