/*
 * Relays ScanningErrorView calls from the presenter to attached error-screen views and keeps the
 * mViewCommands queue that restores them. Every method creates a command, records it with
 * beforeApply, forwards the call to each view in mViews, then finishes with afterApply. With no
 * view attached it stops before afterApply. Navigation commands are one-shot and leave the queue
 * after delivery, while the four state setters stay queued for replay. Each setter is its own
 * command class, so AddToEndSingleStrategy replaces only an earlier call of the same setter, never
 * one of the other three.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class ScanningErrorView$$State extends com.arellomobile.mvp.viewstate.MvpViewState<com.elravex.pxlbeamapp.presentation.view.ScanningErrorView> implements com.elravex.pxlbeamapp.presentation.view.ScanningErrorView {

    public ScanningErrorView$$State() {
    }

    public class StartIntroScreenCommand extends ViewCommand<com.elravex.pxlbeamapp.presentation.view.ScanningErrorView> {
        StartIntroScreenCommand() {
            super("startIntroScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(com.elravex.pxlbeamapp.presentation.view.ScanningErrorView mvpView) {
            mvpView.startIntroScreen();
        }
    }

    @Override
    public void startIntroScreen() {
        StartIntroScreenCommand startIntroScreenCommand = new StartIntroScreenCommand();
        // Recorded first so a navigation request made with no view attached is kept and run on the
        // next attach.
        mViewCommands.beforeApply(startIntroScreenCommand);

        // Skipping afterApply here is what keeps the one-shot command pending.
        if (hasNotView()) {
            return;
        }

        for (com.elravex.pxlbeamapp.presentation.view.ScanningErrorView mvpView : mViews) {
            mvpView.startIntroScreen();
        }

        // Drops the command after delivery so a recreated view is not sent back to the intro
        // screen.
        mViewCommands.afterApply(startIntroScreenCommand);
    }

    public class StartPersonalDataScreenCommand extends ViewCommand<com.elravex.pxlbeamapp.presentation.view.ScanningErrorView> {
        StartPersonalDataScreenCommand() {
            super("startPersonalDataScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(com.elravex.pxlbeamapp.presentation.view.ScanningErrorView mvpView) {
            mvpView.startPersonalDataScreen();
        }
    }

    @Override
    public void startPersonalDataScreen() {
        StartPersonalDataScreenCommand startPersonalDataScreenCommand = new StartPersonalDataScreenCommand();
        mViewCommands.beforeApply(startPersonalDataScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (com.elravex.pxlbeamapp.presentation.view.ScanningErrorView mvpView : mViews) {
            mvpView.startPersonalDataScreen();
        }

        // Removed after delivery, so the personal data screen opens once per call.
        mViewCommands.afterApply(startPersonalDataScreenCommand);
    }

    /**
     * If this command were replayed, popBackStack would be called again on each re-attach;
     * removing it after delivery keeps it to one call per request.
     */
    public class PopBackStackCommand extends ViewCommand<com.elravex.pxlbeamapp.presentation.view.ScanningErrorView> {
        PopBackStackCommand() {
            super("popBackStack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(com.elravex.pxlbeamapp.presentation.view.ScanningErrorView mvpView) {
            mvpView.popBackStack();
        }
    }

    @Override
    public void popBackStack() {
        PopBackStackCommand popBackStackCommand = new PopBackStackCommand();
        mViewCommands.beforeApply(popBackStackCommand);

        if (hasNotView()) {
            return;
        }

        for (com.elravex.pxlbeamapp.presentation.view.ScanningErrorView mvpView : mViews) {
            mvpView.popBackStack();
        }

        mViewCommands.afterApply(popBackStackCommand);
    }

    /**
     * Takes no arguments; the view does the work of starting the second document scan.
     */
    public class StartScanningSecondDocumentCommand extends ViewCommand<com.elravex.pxlbeamapp.presentation.view.ScanningErrorView> {
        StartScanningSecondDocumentCommand() {
            super("startScanningSecondDocument", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(com.elravex.pxlbeamapp.presentation.view.ScanningErrorView mvpView) {
            mvpView.startScanningSecondDocument();
        }
    }

    @Override
    public void startScanningSecondDocument() {
        StartScanningSecondDocumentCommand startScanningSecondDocumentCommand = new StartScanningSecondDocumentCommand();
        mViewCommands.beforeApply(startScanningSecondDocumentCommand);

        if (hasNotView()) {
            return;
        }

        for (com.elravex.pxlbeamapp.presentation.view.ScanningErrorView mvpView : mViews) {
            mvpView.startScanningSecondDocument();
        }

        // Dequeued once delivered, like the other navigation commands.
        mViewCommands.afterApply(startScanningSecondDocumentCommand);
    }

    /**
     * First of four state-setter commands; none has arguments, so the command class alone marks
     * which state to restore.
     */
    public class SetCounterStateViewsCommand extends ViewCommand<com.elravex.pxlbeamapp.presentation.view.ScanningErrorView> {
        SetCounterStateViewsCommand() {
            // Example: setCounterStateViews then setSecurityStateViews leaves both commands queued
            // in that order. A second setCounterStateViews removes the first counter command and
            // adds the new one after the security command.
            super("setCounterStateViews", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(com.elravex.pxlbeamapp.presentation.view.ScanningErrorView mvpView) {
            mvpView.setCounterStateViews();
        }
    }

    @Override
    public void setCounterStateViews() {
        SetCounterStateViewsCommand setCounterStateViewsCommand = new SetCounterStateViewsCommand();
        mViewCommands.beforeApply(setCounterStateViewsCommand);

        if (hasNotView()) {
            return;
        }

        for (com.elravex.pxlbeamapp.presentation.view.ScanningErrorView mvpView : mViews) {
            mvpView.setCounterStateViews();
        }

        // afterApply leaves the command in place, so a view that attaches later is set to the
        // counter state again.
        mViewCommands.afterApply(setCounterStateViewsCommand);
    }

    /**
     * Security state setter, kept and replayed alongside any other state setters already queued.
     */
    public class SetSecurityStateViewsCommand extends ViewCommand<com.elravex.pxlbeamapp.presentation.view.ScanningErrorView> {
        SetSecurityStateViewsCommand() {
            super("setSecurityStateViews", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(com.elravex.pxlbeamapp.presentation.view.ScanningErrorView mvpView) {
            mvpView.setSecurityStateViews();
        }
    }

    @Override
    public void setSecurityStateViews() {
        SetSecurityStateViewsCommand setSecurityStateViewsCommand = new SetSecurityStateViewsCommand();
        mViewCommands.beforeApply(setSecurityStateViewsCommand);

        if (hasNotView()) {
            return;
        }

        for (com.elravex.pxlbeamapp.presentation.view.ScanningErrorView mvpView : mViews) {
            mvpView.setSecurityStateViews();
        }

        // Left in the queue for later attaches.
        mViewCommands.afterApply(setSecurityStateViewsCommand);
    }

    /**
     * Blocker state setter; a repeat call replaces only the earlier blocker command.
     */
    public class SetBlockerStateViewsCommand extends ViewCommand<com.elravex.pxlbeamapp.presentation.view.ScanningErrorView> {
        SetBlockerStateViewsCommand() {
            super("setBlockerStateViews", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(com.elravex.pxlbeamapp.presentation.view.ScanningErrorView mvpView) {
            mvpView.setBlockerStateViews();
        }
    }

    @Override
    public void setBlockerStateViews() {
        SetBlockerStateViewsCommand setBlockerStateViewsCommand = new SetBlockerStateViewsCommand();
        mViewCommands.beforeApply(setBlockerStateViewsCommand);

        if (hasNotView()) {
            return;
        }

        for (com.elravex.pxlbeamapp.presentation.view.ScanningErrorView mvpView : mViews) {
            mvpView.setBlockerStateViews();
        }

        mViewCommands.afterApply(setBlockerStateViewsCommand);
    }

    /**
     * QR blocker variant, kept and replayed like the other three setters.
     */
    public class SetQrBlockerStateViewsCommand extends ViewCommand<com.elravex.pxlbeamapp.presentation.view.ScanningErrorView> {
        SetQrBlockerStateViewsCommand() {
            super("setQrBlockerStateViews", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(com.elravex.pxlbeamapp.presentation.view.ScanningErrorView mvpView) {
            mvpView.setQrBlockerStateViews();
        }
    }

    @Override
    public void setQrBlockerStateViews() {
        SetQrBlockerStateViewsCommand setQrBlockerStateViewsCommand = new SetQrBlockerStateViewsCommand();
        mViewCommands.beforeApply(setQrBlockerStateViewsCommand);

        if (hasNotView()) {
            return;
        }

        for (com.elravex.pxlbeamapp.presentation.view.ScanningErrorView mvpView : mViews) {
            mvpView.setQrBlockerStateViews();
        }

        // The command stays queued, so replay on attach includes the QR blocker state.
        mViewCommands.afterApply(setQrBlockerStateViewsCommand);
    }

}
