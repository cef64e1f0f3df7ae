/*
 * Marker view contract with no commands, so a presenter bound to it never sends the view anything.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.MvpView;

public interface AboutView extends MvpView {
}
