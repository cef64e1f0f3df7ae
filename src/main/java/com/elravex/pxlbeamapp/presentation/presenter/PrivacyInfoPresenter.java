/*
 * Presenter for the privacy info view, with no behavior beyond BasePresenter.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.elravex.pxlbeamapp.presentation.view.PrivacyInfoView;

@InjectViewState
public class PrivacyInfoPresenter extends BasePresenter<PrivacyInfoView> {
}
