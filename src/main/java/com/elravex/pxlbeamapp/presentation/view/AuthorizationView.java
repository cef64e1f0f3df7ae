/*
 * Authorization outcomes, either a successful code or a retry dialog given an int message; the
 * type-level strategy makes both run once per call.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface AuthorizationView extends MvpView {
    void onCodeSuccessful(String code);

    void showTryAgainDialog(int resMessage);
}
