/*
 * View state for HeaderBaseView; with no commands it has nothing to queue or replay.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;

public class HeaderBaseView$$State extends MvpViewState<HeaderBaseView> implements HeaderBaseView {
}
