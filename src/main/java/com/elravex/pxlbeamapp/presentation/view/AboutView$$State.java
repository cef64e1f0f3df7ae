/*
 * View state for AboutView; with no commands it has nothing to queue or replay.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;

public class AboutView$$State extends MvpViewState<AboutView> implements AboutView {
}
