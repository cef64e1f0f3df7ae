/*
 * Stands between a presenter and any attached scanning views. Each interface call is wrapped as a
 * command object, recorded in the inherited mViewCommands queue according to its strategy, then
 * forwarded to every view in mViews. When no view is attached, the call still lands in the queue,
 * so a view that attaches later can be brought up to date by replaying the commands. The nested
 * command classes carry each call's arguments and strategy so that replay can repeat the exact
 * call.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class ScanningQrCodeView$$State extends MvpViewState<ScanningQrCodeView> implements ScanningQrCodeView {
    @Override
    public void setBarcodeResult(String authCode) {
        SetBarcodeResultCommand setBarcodeResultCommand
                = new SetBarcodeResultCommand(authCode);
        // Recording happens before the view check, so a call made while no view is attached is not
        // lost; OneExecutionStateStrategy keeps it queued until it reaches a view.
        mViewCommands.beforeApply(setBarcodeResultCommand);

        // With no view attached the method stops here and afterApply is skipped, which leaves the
        // command in the queue for later replay.
        if (hasNotView()) {
            return;
        }

        for (ScanningQrCodeView view : mViews) {
            view.setBarcodeResult(authCode);
        }

        // afterApply runs only after every view got the call; under OneExecutionStateStrategy this
        // is where the command leaves the queue, so it is not replayed again.
        mViewCommands.afterApply(setBarcodeResultCommand);
    }

    @Override
    public void showTryAgainDialog(int resMessage) {
        ShowTryAgainDialogCommand showTryAgainDialogCommand
                = new ShowTryAgainDialogCommand(resMessage);
        mViewCommands.beforeApply(showTryAgainDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (ScanningQrCodeView view : mViews) {
            view.showTryAgainDialog(resMessage);
        }

        mViewCommands.afterApply(showTryAgainDialogCommand);
    }

    @Override
    public void startScanning() {
        StartScanningCommand startScanningCommand
                = new StartScanningCommand();
        mViewCommands.beforeApply(startScanningCommand);

        if (hasNotView()) {
            return;
        }

        for (ScanningQrCodeView view : mViews) {
            view.startScanning();
        }

        mViewCommands.afterApply(startScanningCommand);
    }

    @Override
    public void startScanningErrorBlockerFragment(String errorMessage) {
        StartScanningErrorBlockerFragmentCommand startScanningErrorBlockerFragmentCommand
                = new StartScanningErrorBlockerFragmentCommand(errorMessage);
        mViewCommands.beforeApply(startScanningErrorBlockerFragmentCommand);

        if (hasNotView()) {
            return;
        }

        for (ScanningQrCodeView view : mViews) {
            view.startScanningErrorBlockerFragment(errorMessage);
        }

        mViewCommands.afterApply(startScanningErrorBlockerFragmentCommand);
    }

    /**
     * Holds the scanned code so that a queued setBarcodeResult can be replayed with the same
     * value.
     */
    public class SetBarcodeResultCommand extends ViewCommand<ScanningQrCodeView> {
        public final String authCode;

        SetBarcodeResultCommand(String authCode) {
            super("setBarcodeResult", OneExecutionStateStrategy.class);
            this.authCode = authCode;
        }

        @Override
        public void apply(ScanningQrCodeView mvpView) {
            mvpView.setBarcodeResult(authCode);
        }
    }

    public class ShowTryAgainDialogCommand extends ViewCommand<ScanningQrCodeView> {
        public final int resMessage;

        ShowTryAgainDialogCommand(int resMessage) {
            super("showTryAgainDialog", OneExecutionStateStrategy.class);
            this.resMessage = resMessage;
        }

        @Override
        public void apply(ScanningQrCodeView mvpView) {
            mvpView.showTryAgainDialog(resMessage);
        }
    }

    public class StartScanningCommand extends ViewCommand<ScanningQrCodeView> {
        StartScanningCommand() {
            // The startScanning tag with AddToEndSingleStrategy means a new call replaces the
            // previous one in the queue instead of piling up.
            super("startScanning", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ScanningQrCodeView mvpView) {
            mvpView.startScanning();
        }
    }

    public class StartScanningErrorBlockerFragmentCommand extends ViewCommand<ScanningQrCodeView> {
        public final String errorMessage;

        StartScanningErrorBlockerFragmentCommand(String errorMessage) {
            super("startScanningErrorBlockerFragment", OneExecutionStateStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(ScanningQrCodeView mvpView) {
            mvpView.startScanningErrorBlockerFragment(errorMessage);
        }
    }
}
