/*
 * Wraps each PreScanView call in a one-shot command, queues it in mViewCommands, sends it to every
 * view in mViews, then removes it. A call made while no view is attached stays queued and runs
 * once on the next attach. Its StartScanCommand is a separate inner class from the one in
 * PreScanSecondView$$State and is bound to PreScanView.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class PreScanView$$State extends com.arellomobile.mvp.viewstate.MvpViewState<com.elravex.pxlbeamapp.presentation.view.PreScanView> implements com.elravex.pxlbeamapp.presentation.view.PreScanView {

    public PreScanView$$State() {
    }

    public class ShowScreenSwissCommand extends ViewCommand<com.elravex.pxlbeamapp.presentation.view.PreScanView> {
        ShowScreenSwissCommand() {
            super("showScreenSwiss", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(com.elravex.pxlbeamapp.presentation.view.PreScanView mvpView) {
            mvpView.showScreenSwiss();
        }
    }

    @Override
    public void showScreenSwiss() {
        ShowScreenSwissCommand showScreenSwissCommand = new ShowScreenSwissCommand();
        // Queued first so the call survives a time when no view is attached.
        mViewCommands.beforeApply(showScreenSwissCommand);

        // The early return leaves the command queued for the next attach instead of dropping it.
        if (hasNotView()) {
            return;
        }

        for (com.elravex.pxlbeamapp.presentation.view.PreScanView mvpView : mViews) {
            mvpView.showScreenSwiss();
        }

        // Removes the command after delivery, so showScreenSwiss does not run again when the view
        // attaches again.
        mViewCommands.afterApply(showScreenSwissCommand);
    }

    public class StartScanCommand extends ViewCommand<com.elravex.pxlbeamapp.presentation.view.PreScanView> {
        StartScanCommand() {
            super("startScan", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(com.elravex.pxlbeamapp.presentation.view.PreScanView mvpView) {
            mvpView.startScan();
        }
    }

    @Override
    public void startScan() {
        StartScanCommand startScanCommand = new StartScanCommand();
        // Same order as showScreenSwiss: record, check for a view, deliver, then remove.
        mViewCommands.beforeApply(startScanCommand);

        if (hasNotView()) {
            return;
        }

        for (com.elravex.pxlbeamapp.presentation.view.PreScanView mvpView : mViews) {
            mvpView.startScan();
        }

        // Once removed, a recreated view does not start a second scan.
        mViewCommands.afterApply(startScanCommand);
    }

}
