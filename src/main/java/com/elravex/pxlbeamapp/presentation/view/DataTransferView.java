/*
 * View contract for a data transfer flow. The three screen methods use a strategy that keeps their
 * command in the view state, so a reattached view is shown its screen again, and they share the
 * SCREEN tag. The two pops and exit run once per call.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface DataTransferView extends MvpView {

    @StateStrategyType(tag = Tag.SCREEN, value = AddToEndSingleStrategy.class)
    void showDataTransferredProgressScreen(float progress);

    @StateStrategyType(tag = Tag.SCREEN, value = AddToEndSingleStrategy.class)
    void showDataTransferredSuccessfulScreen();

    @StateStrategyType(tag = Tag.SCREEN, value = AddToEndSingleStrategy.class)
    void showDataTransferredWithErrorScreen();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void popToIntroVideoScreen();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void popToIntroScreen();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void exit();

    /**
     * Holds the shared tag constant; the private constructor blocks instances.
     */
    class Tag {
        private static final String SCREEN = "SCREEN";

        private Tag() {
        }
    }
}
