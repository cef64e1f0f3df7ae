/*
 * View state for ContactView; without commands it has nothing to queue or replay.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;

public class ContactView$$State extends MvpViewState<ContactView> implements ContactView {
}
