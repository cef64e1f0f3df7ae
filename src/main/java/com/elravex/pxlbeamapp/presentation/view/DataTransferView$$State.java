/*
 * Relays data transfer screen calls to every attached view through a command queue. Each method
 * builds a command and queues it with beforeApply. It returns early if no view is attached;
 * otherwise it calls each view and then afterApply. Screen commands stay in the queue after being
 * applied and replay on attach. The pop and exit commands are removed once applied; if issued
 * while detached, they wait and run once on the next attach.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class DataTransferView$$State extends MvpViewState<DataTransferView> implements DataTransferView {
    @Override
    public void exit() {
        ExitCommand command = new ExitCommand();
        // beforeApply comes first so the command is kept even when no view is there to receive it.
        mViewCommands.beforeApply(command);

        // No views: skip afterApply, so a one-execution exit still fires when a view attaches.
        if (hasNotView()) {
            return;
        }

        for (DataTransferView view : mViews) {
            view.exit();
        }

        // For exit this removes the command, so a view attached later does not exit again.
        mViewCommands.afterApply(command);
    }

    @Override
    public void showDataTransferredProgressScreen(float progress) {
        // The float is stored in the command so a replay on attach shows the same progress value.
        ShowDataTransferredProgressScreenCommand command = new ShowDataTransferredProgressScreenCommand(progress);
        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DataTransferView view : mViews) {
            view.showDataTransferredProgressScreen(progress);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showDataTransferredSuccessfulScreen() {
        ShowDataTransferredSuccessfulScreenCommand command = new ShowDataTransferredSuccessfulScreenCommand();
        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DataTransferView view : mViews) {
            view.showDataTransferredSuccessfulScreen();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showDataTransferredWithErrorScreen() {
        ShowDataTransferredWithErrorScreenCommand command = new ShowDataTransferredWithErrorScreenCommand();
        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DataTransferView view : mViews) {
            view.showDataTransferredWithErrorScreen();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void popToIntroVideoScreen() {
        PopToIntroVideoScreenCommand command = new PopToIntroVideoScreenCommand();
        // Queued once, then removed in afterApply after every attached view has popped.
        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DataTransferView view : mViews) {
            view.popToIntroVideoScreen();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void popToIntroScreen() {
        PopToIntroScreenCommand command = new PopToIntroScreenCommand();
        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DataTransferView view : mViews) {
            view.popToIntroScreen();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Uses its method name as tag and a one-execution strategy, so it fires once for the views
     * present, or once on the next attach.
     */
    public class PopToIntroScreenCommand extends ViewCommand<DataTransferView> {
        PopToIntroScreenCommand() {
            super("popToIntroScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DataTransferView mvpView) {
            mvpView.popToIntroScreen();
        }
    }

    public class PopToIntroVideoScreenCommand extends ViewCommand<DataTransferView> {
        PopToIntroVideoScreenCommand() {
            super("popToIntroVideoScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DataTransferView mvpView) {
            mvpView.popToIntroVideoScreen();
        }
    }

    /**
     * Unlike the navigation commands, the tag is the shared SCREEN string rather than the method
     * name. This strategy does nothing in afterApply, so the command outlives delivery and replays
     * to views that attach later.
     */
    public class ShowDataTransferredWithErrorScreenCommand extends ViewCommand<DataTransferView> {
        ShowDataTransferredWithErrorScreenCommand() {
            super("SCREEN", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DataTransferView mvpView) {
            mvpView.showDataTransferredWithErrorScreen();
        }
    }

    /**
     * Same SCREEN tag and keep-after-apply strategy as the error screen command.
     */
    public class ShowDataTransferredSuccessfulScreenCommand extends ViewCommand<DataTransferView> {
        ShowDataTransferredSuccessfulScreenCommand() {
            super("SCREEN", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DataTransferView mvpView) {
            mvpView.showDataTransferredSuccessfulScreen();
        }
    }

    /**
     * progress is final, so the queued value cannot change between queuing and replay.
     */
    public class ShowDataTransferredProgressScreenCommand extends ViewCommand<DataTransferView> {
        public final float progress;

        ShowDataTransferredProgressScreenCommand(float progress) {
            super("SCREEN", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(DataTransferView mvpView) {
            mvpView.showDataTransferredProgressScreen(progress);
        }
    }

    /**
     * Exit runs once; if no view was attached when it was issued, it waits in the queue.
     */
    public class ExitCommand extends ViewCommand<DataTransferView> {
        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DataTransferView mvpView) {
            mvpView.exit();
        }
    }
}
