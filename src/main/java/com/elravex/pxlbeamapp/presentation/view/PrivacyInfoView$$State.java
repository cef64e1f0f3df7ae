/*
 * Fills the view-state role for PrivacyInfoView with nothing to queue or forward, since the
 * interface declares no methods.
 */
package com.elravex.pxlbeamapp.presentation.view;

public class PrivacyInfoView$$State extends com.arellomobile.mvp.viewstate.MvpViewState<com.elravex.pxlbeamapp.presentation.view.PrivacyInfoView> implements com.elravex.pxlbeamapp.presentation.view.PrivacyInfoView {

    public PrivacyInfoView$$State() {
    }

}
