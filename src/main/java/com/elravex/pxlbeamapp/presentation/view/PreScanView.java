/*
 * Declares one-shot commands for the first pre-scan screen: showScreenSwiss and starting a scan.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

/**
 * The strategy on the interface makes both methods one-shot.
 */
@StateStrategyType(OneExecutionStateStrategy.class)
public interface PreScanView extends MvpView {

    void showScreenSwiss();

    void startScan();
}
