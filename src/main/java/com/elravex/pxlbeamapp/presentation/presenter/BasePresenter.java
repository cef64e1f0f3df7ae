/*
 * Gives every subclass one CompositeDisposable to add its Rx subscriptions to. When the presenter
 * is destroyed the container is cleared, so none of those subscriptions keep delivering results to
 * it afterwards.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePresenter<V extends MvpView> extends MvpPresenter<V> {
    protected CompositeDisposable disposable = new CompositeDisposable();

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (disposable != null) {
            disposable.clear();
        }
    }
}
