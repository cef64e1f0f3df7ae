/*
 * Supplies Moxy with the single presenter field of AuthorizationFragment. getPresenterFields
 * returns a descriptor that builds a fresh AuthorizationPresenter on request and writes the
 * instance Moxy provides into mAuthorizationPresenter.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.elravex.pxlbeamapp.presentation.presenter.AuthorizationPresenter;

import java.util.ArrayList;
import java.util.List;

public class AuthorizationFragment$$PresentersBinder extends PresenterBinder<AuthorizationFragment> {

    public class mAuthorizationPresenterBinder extends PresenterField<AuthorizationFragment> {
        public mAuthorizationPresenterBinder() {
            // The field is registered by name with the AuthorizationPresenter class, which the
            // cast in bind depends on.
            super("mAuthorizationPresenter", null, AuthorizationPresenter.class);
        }

        @Override
        public void bind(AuthorizationFragment target, MvpPresenter presenter) {
            target.mAuthorizationPresenter = (AuthorizationPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AuthorizationFragment target) {
            return new AuthorizationPresenter();
        }

    }

    @Override
    public List<PresenterField<AuthorizationFragment>> getPresenterFields() {
        // Sized for its one entry; each call builds a new list and a new descriptor.
        List<PresenterField<AuthorizationFragment>> list = new ArrayList<>(1);
        list.add(new mAuthorizationPresenterBinder());
        return list;
    }

}
