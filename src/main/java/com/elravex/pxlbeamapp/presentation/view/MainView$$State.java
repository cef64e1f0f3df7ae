/*
 * Relays MainView calls to attached views through the command queue. Every command uses the
 * one-execution strategy: beforeApply queues it, each view in mViews receives the call, and
 * afterApply removes it, so nothing replays after a view is recreated. When no view is attached,
 * the method returns before afterApply and the command waits to run once for the next view.
 * Several such calls wait together and run in the order they were made.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.elravex.PXLBeamOnBoard.PackageData;

public class MainView$$State extends MvpViewState<MainView> implements MainView {
    @Override
    public void startScanningAdditionalDocument() {
        StartScanningAdditionalDocumentCommand command = new StartScanningAdditionalDocumentCommand();
        mViewCommands.beforeApply(command);

        // Returning before afterApply keeps the pending command.
        if (hasNotView()) {
            return;
        }

        for (MainView view : mViews) {
            view.startScanningAdditionalDocument();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void startPersonalDataFragment() {
        StartPersonalDataFragmentCommand command = new StartPersonalDataFragmentCommand();
        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : mViews) {
            view.startPersonalDataFragment();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showAdditionalDocumentErrorScreen() {
        ShowAdditionalDocumentErrorScreenCommand command = new ShowAdditionalDocumentErrorScreenCommand();
        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : mViews) {
            view.showAdditionalDocumentErrorScreen();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showScanningErrorNotification(PackageData packageData) {
        // The notification command holds the PackageData, so a delayed delivery gets the same
        // object.
        ShowScanningErrorNotificationCommand command = new ShowScanningErrorNotificationCommand(packageData);
        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        // Each attached view receives the notification; with two views, both show it.
        for (MainView view : mViews) {
            view.showScanningErrorNotification(packageData);
        }

        // Dropped here, so a view attached later does not show this notification again.
        mViewCommands.afterApply(command);
    }

    @Override
    public void showScanningStatusNotification(PackageData packageData) {
        ShowScanningStatusNotificationCommand command = new ShowScanningStatusNotificationCommand(packageData);
        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : mViews) {
            view.showScanningStatusNotification(packageData);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Keyed by method name with a one-execution strategy; packageData is passed through as stored
     * when applied.
     */
    public class ShowScanningStatusNotificationCommand extends ViewCommand<MainView> {
        public final PackageData packageData;

        ShowScanningStatusNotificationCommand(PackageData packageData) {
            super("showScanningStatusNotification", OneExecutionStateStrategy.class);
            this.packageData = packageData;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showScanningStatusNotification(packageData);
        }
    }

    /**
     * Mirrors the status command, with its own method name as tag.
     */
    public class ShowScanningErrorNotificationCommand extends ViewCommand<MainView> {
        public final PackageData packageData;

        ShowScanningErrorNotificationCommand(PackageData packageData) {
            super("showScanningErrorNotification", OneExecutionStateStrategy.class);
            this.packageData = packageData;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showScanningErrorNotification(packageData);
        }
    }

    /**
     * Carries no data; it only triggers the error screen once.
     */
    public class ShowAdditionalDocumentErrorScreenCommand extends ViewCommand<MainView> {
        ShowAdditionalDocumentErrorScreenCommand() {
            super("showAdditionalDocumentErrorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showAdditionalDocumentErrorScreen();
        }
    }

    /**
     * Opens personal data once; if several calls arrive while detached, each is queued and each
     * runs on attach.
     */
    public class StartPersonalDataFragmentCommand extends ViewCommand<MainView> {
        StartPersonalDataFragmentCommand() {
            super("startPersonalDataFragment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.startPersonalDataFragment();
        }
    }

    /**
     * Starts another document scan; like the other MainView commands, it is removed after
     * delivery.
     */
    public class StartScanningAdditionalDocumentCommand extends ViewCommand<MainView> {
        StartScanningAdditionalDocumentCommand() {
            super("startScanningAdditionalDocument", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.startScanningAdditionalDocument();
        }
    }
}
