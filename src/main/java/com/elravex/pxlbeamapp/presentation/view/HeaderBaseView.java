/*
 * Marker view contract with no commands; a presenter bound to it sends the view nothing.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.MvpView;

public interface HeaderBaseView extends MvpView {
}
