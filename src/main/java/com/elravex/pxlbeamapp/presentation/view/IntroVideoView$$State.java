/*
 * Relays openExplanationVideoScreen to attached views via the command queue. The command is
 * queued, delivered to every view in mViews, then removed in afterApply, so navigation happens
 * once per call. If issued while detached, it stays queued and runs when a view attaches.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class IntroVideoView$$State extends MvpViewState<IntroVideoView> implements IntroVideoView {
    @Override
    public void openExplanationVideoScreen() {
        OpenExplanationVideoScreenCommand command = new OpenExplanationVideoScreenCommand();
        mViewCommands.beforeApply(command);

        // The early return leaves the navigation pending for the next view.
        if (hasNotView()) {
            return;
        }

        for (IntroVideoView view : mViews) {
            view.openExplanationVideoScreen();
        }

        mViewCommands.afterApply(command);
    }

    public class OpenExplanationVideoScreenCommand extends ViewCommand<IntroVideoView> {
        OpenExplanationVideoScreenCommand() {
            super("openExplanationVideoScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntroVideoView mvpView) {
            mvpView.openExplanationVideoScreen();
        }
    }
}
