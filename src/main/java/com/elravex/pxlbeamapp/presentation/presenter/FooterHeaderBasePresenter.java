/*
 * An empty Moxy presenter whose @InjectViewState annotation ties it to a FooterHeaderBaseView view
 * state.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.elravex.pxlbeamapp.presentation.view.FooterHeaderBaseView;

@InjectViewState
public class FooterHeaderBasePresenter extends MvpPresenter<FooterHeaderBaseView> {
}
