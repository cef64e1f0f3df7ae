/*
 * Relays startVideo to attached views through the command queue. The command is queued first, sent
 * to each view, then removed, so it plays once. A call made while detached waits and fires when a
 * view attaches.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class ExplanationVideoView$$State extends MvpViewState<ExplanationVideoView> implements ExplanationVideoView {
    @Override
    public void startVideo() {
        StartVideoCommand command = new StartVideoCommand();
        mViewCommands.beforeApply(command);

        // Returning here keeps the command queued.
        if (hasNotView()) {
            return;
        }

        for (ExplanationVideoView view : mViews) {
            view.startVideo();
        }

        mViewCommands.afterApply(command);
    }

    public class StartVideoCommand extends ViewCommand<ExplanationVideoView> {
        StartVideoCommand() {
            super("startVideo", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ExplanationVideoView mvpView) {
            mvpView.startVideo();
        }
    }
}
