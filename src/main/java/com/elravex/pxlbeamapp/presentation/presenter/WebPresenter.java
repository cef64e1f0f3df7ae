/*
 * Asks the view to load its URL every time a view attaches, so a newly attached view loads the
 * page again.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.elravex.pxlbeamapp.presentation.view.WebMvpView;

@InjectViewState
public class WebPresenter extends MvpPresenter<WebMvpView> {

    @Override
    public void attachView(WebMvpView view) {
        super.attachView(view);
        getViewState().loadUrl();
    }
}
