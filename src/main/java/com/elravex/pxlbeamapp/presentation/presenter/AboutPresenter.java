package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.elravex.pxlbeamapp.presentation.view.AboutView;

@InjectViewState
public class AboutPresenter extends MvpPresenter<AboutView> {
}
