/*
 * An empty Moxy presenter whose @InjectViewState annotation ties it to a ContactView view state.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.elravex.pxlbeamapp.presentation.view.ContactView;

@InjectViewState
public class ContactPresenter extends MvpPresenter<ContactView> {
}
