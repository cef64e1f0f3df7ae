/*
 * Turns each call on the successful-record screen into a command, lets the inherited queue keep or
 * drop it by strategy, and then forwards it to every attached view. Player commands replace each
 * other through the shared PLAYER tag, while navigation and transfer preparation are one-shot
 * commands that leave the queue after reaching a view. A call made with no view attached is only
 * queued, and it reaches a view when one attaches.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class SuccessfulRecordView$$State extends MvpViewState<SuccessfulRecordView> implements SuccessfulRecordView {
    @Override
    public void startDataTransferScreen() {
        StartDataTransferScreenCommand startDataTransferScreenCommand
                = new StartDataTransferScreenCommand();
        // The command is queued before the view check, so a navigation requested while detached is
        // still delivered once when a view returns.
        mViewCommands.beforeApply(startDataTransferScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (SuccessfulRecordView view : mViews) {
            view.startDataTransferScreen();
        }

        // afterApply is where a one-shot command leaves the queue; an early return above means
        // this line is not reached and the command waits.
        mViewCommands.afterApply(startDataTransferScreenCommand);
    }

    @Override
    public void play() {
        PlayCommand playCommand
                = new PlayCommand();
        mViewCommands.beforeApply(playCommand);

        if (hasNotView()) {
            return;
        }

        for (SuccessfulRecordView view : mViews) {
            view.play();
        }

        mViewCommands.afterApply(playCommand);
    }

    @Override
    public void pause() {
        PauseCommand pauseCommand
                = new PauseCommand();
        mViewCommands.beforeApply(pauseCommand);

        if (hasNotView()) {
            return;
        }

        for (SuccessfulRecordView view : mViews) {
            view.pause();
        }

        mViewCommands.afterApply(pauseCommand);
    }

    @Override
    public void popToExplanationVideoScreen() {
        PopToExplanationVideoScreenCommand popToExplanationVideoScreenCommand
                = new PopToExplanationVideoScreenCommand();
        mViewCommands.beforeApply(popToExplanationVideoScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (SuccessfulRecordView view : mViews) {
            view.popToExplanationVideoScreen();
        }

        mViewCommands.afterApply(popToExplanationVideoScreenCommand);
    }

    @Override
    public void prepareToTransfer() {
        PrepareToTransferCommand prepareToTransferCommand
                = new PrepareToTransferCommand();
        mViewCommands.beforeApply(prepareToTransferCommand);

        if (hasNotView()) {
            return;
        }

        for (SuccessfulRecordView view : mViews) {
            view.prepareToTransfer();
        }

        mViewCommands.afterApply(prepareToTransferCommand);
    }

    public class StartDataTransferScreenCommand extends ViewCommand<SuccessfulRecordView> {
        StartDataTransferScreenCommand() {
            super("startDataTransferScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SuccessfulRecordView mvpView) {
            mvpView.startDataTransferScreen();
        }
    }

    public class PlayCommand extends ViewCommand<SuccessfulRecordView> {
        PlayCommand() {
            // The PLAYER tag is shared with PauseCommand, so queuing play removes a queued pause
            // and vice versa. Example: play, pause, play leaves one PlayCommand, so a reattached
            // view only starts playback.
            super("PLAYER", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SuccessfulRecordView mvpView) {
            mvpView.play();
        }
    }

    public class PauseCommand extends ViewCommand<SuccessfulRecordView> {
        PauseCommand() {
            // This has the same PLAYER tag as PlayCommand; after play then pause, only this
            // command is replayed, so the view comes back paused.
            super("PLAYER", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SuccessfulRecordView mvpView) {
            mvpView.pause();
        }
    }

    public class PopToExplanationVideoScreenCommand extends ViewCommand<SuccessfulRecordView> {
        PopToExplanationVideoScreenCommand() {
            super("popToExplanationVideoScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SuccessfulRecordView mvpView) {
            mvpView.popToExplanationVideoScreen();
        }
    }

    public class PrepareToTransferCommand extends ViewCommand<SuccessfulRecordView> {
        PrepareToTransferCommand() {
            // Under OneExecutionStateStrategy, once the command is applied to the attached views
            // it is dropped and not repeated on reattach.
            super("prepareToTransfer", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SuccessfulRecordView mvpView) {
            mvpView.prepareToTransfer();
        }
    }
}
