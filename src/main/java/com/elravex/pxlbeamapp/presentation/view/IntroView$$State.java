/*
 * Relays IntroView calls through the command queue with two lifetimes. openScanScreen is queued,
 * delivered and then removed, so it navigates once. setVideoButtonVisibility stays queued after
 * delivery and is replayed when a view attaches, with only the latest visibility kept.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class IntroView$$State extends MvpViewState<IntroView> implements IntroView {
    @Override
    public void openScanScreen(int screenType) {
        OpenScanScreenCommand command = new OpenScanScreenCommand(screenType);
        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntroView view : mViews) {
            view.openScanScreen(screenType);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void setVideoButtonVisibility(boolean visible) {
        // Example: setVideoButtonVisibility(true) then setVideoButtonVisibility(false) while
        // detached leaves one queued command holding false, so the view that attaches hides the
        // button.
        SetVideoButtonVisibilityCommand command = new SetVideoButtonVisibilityCommand(visible);
        mViewCommands.beforeApply(command);

        // Detached: the command waits; for openScanScreen it fires once on attach.
        if (hasNotView()) {
            return;
        }

        for (IntroView view : mViews) {
            view.setVideoButtonVisibility(visible);
        }

        mViewCommands.afterApply(command);
    }

    public class SetVideoButtonVisibilityCommand extends ViewCommand<IntroView> {
        public final boolean visible;

        SetVideoButtonVisibilityCommand(boolean visible) {
            super("setVideoButtonVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(IntroView mvpView) {
            mvpView.setVideoButtonVisibility(visible);
        }
    }

    /**
     * Stores screenType so the delayed navigation uses the value passed in the call.
     */
    public class OpenScanScreenCommand extends ViewCommand<IntroView> {
        public final int screenType;

        OpenScanScreenCommand(int screenType) {
            super("openScanScreen", OneExecutionStateStrategy.class);
            this.screenType = screenType;
        }

        @Override
        public void apply(IntroView mvpView) {
            mvpView.openScanScreen(screenType);
        }
    }
}
