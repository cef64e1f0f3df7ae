/*
 * Sets the fragment's presenter field from a provider: create wraps the provider, and
 * injectMembers asks it for an instance on each call and assigns it through injectPresenter, which
 * writes the field directly.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.elravex.pxlbeamapp.presentation.presenter.SuccessfulRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SuccessfulRecordFragment_MembersInjector
        implements MembersInjector<SuccessfulRecordFragment> {
    private final Provider<SuccessfulRecordPresenter> presenterProvider;

    public SuccessfulRecordFragment_MembersInjector(Provider<SuccessfulRecordPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SuccessfulRecordFragment> create(
            Provider<SuccessfulRecordPresenter> presenterProvider) {

        return new SuccessfulRecordFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SuccessfulRecordFragment instance) {
        // Asks the provider on every call; whether the same presenter comes back depends on the
        // provider.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(SuccessfulRecordFragment instance, SuccessfulRecordPresenter presenter) {
        instance.presenter = presenter;
    }
}
