/*
 * An empty Moxy presenter whose @InjectViewState annotation ties it to a FooterBaseView view
 * state.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.elravex.pxlbeamapp.presentation.view.FooterBaseView;

@InjectViewState
public class FooterBasePresenter extends MvpPresenter<FooterBaseView> {
}
