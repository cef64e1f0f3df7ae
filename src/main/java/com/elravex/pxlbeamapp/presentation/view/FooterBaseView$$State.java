/*
 * View state for FooterBaseView; with no commands it has nothing to queue or replay.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;

public class FooterBaseView$$State extends MvpViewState<FooterBaseView> implements FooterBaseView {
}
