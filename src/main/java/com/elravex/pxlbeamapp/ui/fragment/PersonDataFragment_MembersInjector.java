/*
 * Dagger member injector for PersonDataFragment. injectMembers takes a presenter from the provider
 * and stores it in mPersonDataPresenter, the field that providePresenter later returns. The static
 * helper stores a presenter the caller already has.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.elravex.pxlbeamapp.presentation.presenter.PersonDataPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonDataFragment_MembersInjector implements MembersInjector<PersonDataFragment> {
    private final Provider<PersonDataPresenter> mPersonDataPresenterProvider;

    public PersonDataFragment_MembersInjector(Provider<PersonDataPresenter> mPersonDataPresenterProvider) {
        this.mPersonDataPresenterProvider = mPersonDataPresenterProvider;
    }

    public static MembersInjector<PersonDataFragment> create(Provider<PersonDataPresenter> mPersonDataPresenterProvider) {
        return new PersonDataFragment_MembersInjector(mPersonDataPresenterProvider);
    }

    @Override
    public void injectMembers(PersonDataFragment instance) {
        // Asks the provider on every call; whether this gives a shared instance depends on how the
        // provider is scoped.
        injectMPersonDataPresenter(instance, mPersonDataPresenterProvider.get());
    }

    public static void injectMPersonDataPresenter(PersonDataFragment instance, PersonDataPresenter mPersonDataPresenter) {
        instance.mPersonDataPresenter = mPersonDataPresenter;
    }
}
