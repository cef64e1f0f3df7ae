/*
 * Declares the scanning-error screen's contract. It has one-shot navigation calls: intro, personal
 * data, popping the back stack and scanning a second document. It also has four setters that
 * choose which error state the views show: counter, security, blocker or QR blocker.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface ScanningErrorView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startIntroScreen();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startPersonalDataScreen();

    /**
     * One-shot, so the back stack is not popped again when a view attaches again.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void popBackStack();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startScanningSecondDocument();

    /**
     * State setters are replayed on re-attach, so a recreated screen shows its error state again.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setCounterStateViews();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setSecurityStateViews();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setBlockerStateViews();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setQrBlockerStateViews();
}
