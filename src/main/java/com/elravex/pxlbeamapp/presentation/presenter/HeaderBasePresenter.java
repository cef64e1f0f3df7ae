/*
 * An empty Moxy presenter whose @InjectViewState annotation ties it to a HeaderBaseView view
 * state.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.elravex.pxlbeamapp.presentation.view.HeaderBaseView;

@InjectViewState
public class HeaderBasePresenter extends MvpPresenter<HeaderBaseView> {
}
