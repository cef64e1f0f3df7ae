/*
 * Queues startScan and forwards it to attached second pre-scan views. Delivery is one-shot, so the
 * scan starts once even if no view was attached when it was requested.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class PreScanSecondView$$State extends com.arellomobile.mvp.viewstate.MvpViewState<com.elravex.pxlbeamapp.presentation.view.PreScanSecondView> implements com.elravex.pxlbeamapp.presentation.view.PreScanSecondView {

    public PreScanSecondView$$State() {
    }

    public class StartScanCommand extends ViewCommand<com.elravex.pxlbeamapp.presentation.view.PreScanSecondView> {
        StartScanCommand() {
            super("startScan", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(com.elravex.pxlbeamapp.presentation.view.PreScanSecondView mvpView) {
            mvpView.startScan();
        }
    }

    @Override
    public void startScan() {
        StartScanCommand startScanCommand = new StartScanCommand();
        // Recorded before the view check so a request made with no view attached is kept.
        mViewCommands.beforeApply(startScanCommand);

        // Returning here skips afterApply and leaves the command pending, so the scan starts when
        // a view attaches.
        if (hasNotView()) {
            return;
        }

        for (com.elravex.pxlbeamapp.presentation.view.PreScanSecondView mvpView : mViews) {
            mvpView.startScan();
        }

        // Dequeues the command after delivery so the scan is not restarted when the view is
        // recreated.
        mViewCommands.afterApply(startScanCommand);
    }

}
