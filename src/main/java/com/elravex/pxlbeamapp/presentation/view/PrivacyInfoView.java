/*
 * Declares no commands, so the privacy info screen takes nothing from its presenter.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.MvpView;

public interface PrivacyInfoView extends MvpView {
}
