/*
 * View state for FooterHeaderBaseView; with no commands nothing is queued or replayed.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;

public class FooterHeaderBaseView$$State extends MvpViewState<FooterHeaderBaseView> implements FooterHeaderBaseView {
}
