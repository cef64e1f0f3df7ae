/*
 * Declares the single startScan call a presenter uses to begin scanning from the second pre-scan
 * screen.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

/**
 * Set on the whole interface, so every method here is delivered once and not replayed.
 */
@StateStrategyType(OneExecutionStateStrategy.class)
public interface PreScanSecondView extends MvpView {

    void startScan();
}
