/*
 * Marker view contract with no commands; its presenter cannot send the view anything.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.MvpView;

public interface ContactView extends MvpView {
}
