/*
 * Dagger member injector for DataTransferFragment: it keeps a presenter provider and, on
 * injectMembers, takes one presenter from it and stores it in the fragment's presenter field.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import com.elravex.pxlbeamapp.presentation.presenter.DataTransferPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataTransferFragment_MembersInjector implements MembersInjector<DataTransferFragment> {
    private final Provider<DataTransferPresenter> presenterProvider;

    public DataTransferFragment_MembersInjector(Provider<DataTransferPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<DataTransferFragment> create(Provider<DataTransferPresenter> presenterProvider) {
        return new DataTransferFragment_MembersInjector(presenterProvider);
    }

    public void injectMembers(DataTransferFragment instance) {
        // One get per injected fragment; whether that yields a shared or a new presenter depends
        // on how the provider is bound.
        injectPresenter(instance, (DataTransferPresenter)this.presenterProvider.get());
    }

    /**
     * Writes the package-private field directly, which works because this class is in the
     * fragment's package.
     */
    public static void injectPresenter(DataTransferFragment instance, DataTransferPresenter presenter) {
        instance.presenter = presenter;
    }
}
