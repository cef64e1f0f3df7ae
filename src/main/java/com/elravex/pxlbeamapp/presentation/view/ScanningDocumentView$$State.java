/*
 * Routes ScanningDocumentView calls from the presenter to attached views through the shared
 * command queue. Each call becomes a command that holds its arguments and is recorded with
 * beforeApply. It is forwarded to every view in mViews, if there are any, and then settled with
 * afterApply. The three error-screen commands are one-shot: they wait in the queue until a view
 * has shown them and are then removed. For the scan-start command only the latest instance is
 * kept, so a view that attaches again is told once more to prepare and scan with the most recent
 * XML bytes.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class ScanningDocumentView$$State extends com.arellomobile.mvp.viewstate.MvpViewState<com.elravex.pxlbeamapp.presentation.view.ScanningDocumentView> implements com.elravex.pxlbeamapp.presentation.view.ScanningDocumentView {

    public ScanningDocumentView$$State() {
    }

    /**
     * Holds the message and remaining attempt count, so a delayed delivery opens the counter error
     * with the values from when it was made.
     */
    public class StartScanningErrorCounterFragmentCommand extends ViewCommand<com.elravex.pxlbeamapp.presentation.view.ScanningDocumentView> {
        public final String errorMessage;
        public final int remainingAttemptsCount;

        StartScanningErrorCounterFragmentCommand(String errorMessage, int remainingAttemptsCount) {
            super("startScanningErrorCounterFragment", OneExecutionStateStrategy.class);
            this.errorMessage = errorMessage;
            this.remainingAttemptsCount = remainingAttemptsCount;
        }

        @Override
        public void apply(com.elravex.pxlbeamapp.presentation.view.ScanningDocumentView mvpView) {
            mvpView.startScanningErrorCounterFragment(errorMessage, remainingAttemptsCount);
        }
    }

    @Override
    public void startScanningErrorCounterFragment(String errorMessage, int remainingAttemptsCount) {
        StartScanningErrorCounterFragmentCommand startScanningErrorCounterFragmentCommand = new StartScanningErrorCounterFragmentCommand(errorMessage, remainingAttemptsCount);
        // Queued before the view check, so an error raised while no view is attached is not lost.
        mViewCommands.beforeApply(startScanningErrorCounterFragmentCommand);

        // Returning here skips afterApply, keeping the command queued until a view attaches and
        // runs it.
        if (hasNotView()) {
            return;
        }

        for (com.elravex.pxlbeamapp.presentation.view.ScanningDocumentView mvpView : mViews) {
            mvpView.startScanningErrorCounterFragment(errorMessage, remainingAttemptsCount);
        }

        // Removes the command once shown so the counter error screen is not opened twice.
        mViewCommands.afterApply(startScanningErrorCounterFragmentCommand);
    }

    /**
     * Security error variant; it carries only the message and is handled one-shot in the same way.
     */
    public class StartScanningErrorSecurityFragmentCommand extends ViewCommand<com.elravex.pxlbeamapp.presentation.view.ScanningDocumentView> {
        public final String errorMessage;

        StartScanningErrorSecurityFragmentCommand(String errorMessage) {
            super("startScanningErrorSecurityFragment", OneExecutionStateStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(com.elravex.pxlbeamapp.presentation.view.ScanningDocumentView mvpView) {
            mvpView.startScanningErrorSecurityFragment(errorMessage);
        }
    }

    @Override
    public void startScanningErrorSecurityFragment(String errorMessage) {
        StartScanningErrorSecurityFragmentCommand startScanningErrorSecurityFragmentCommand = new StartScanningErrorSecurityFragmentCommand(errorMessage);
        mViewCommands.beforeApply(startScanningErrorSecurityFragmentCommand);

        // With no view attached, the security error stays pending for the next attach.
        if (hasNotView()) {
            return;
        }

        for (com.elravex.pxlbeamapp.presentation.view.ScanningDocumentView mvpView : mViews) {
            mvpView.startScanningErrorSecurityFragment(errorMessage);
        }

        mViewCommands.afterApply(startScanningErrorSecurityFragmentCommand);
    }

    /**
     * Blocker error variant, with the same one-shot handling as the security command.
     */
    public class StartScanningErrorBlockerFragmentCommand extends ViewCommand<com.elravex.pxlbeamapp.presentation.view.ScanningDocumentView> {
        public final String errorMessage;

        StartScanningErrorBlockerFragmentCommand(String errorMessage) {
            super("startScanningErrorBlockerFragment", OneExecutionStateStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(com.elravex.pxlbeamapp.presentation.view.ScanningDocumentView mvpView) {
            mvpView.startScanningErrorBlockerFragment(errorMessage);
        }
    }

    @Override
    public void startScanningErrorBlockerFragment(String errorMessage) {
        StartScanningErrorBlockerFragmentCommand startScanningErrorBlockerFragmentCommand = new StartScanningErrorBlockerFragmentCommand(errorMessage);
        mViewCommands.beforeApply(startScanningErrorBlockerFragmentCommand);

        if (hasNotView()) {
            return;
        }

        for (com.elravex.pxlbeamapp.presentation.view.ScanningDocumentView mvpView : mViews) {
            mvpView.startScanningErrorBlockerFragment(errorMessage);
        }

        // Dropped after delivery, like the other error commands.
        mViewCommands.afterApply(startScanningErrorBlockerFragmentCommand);
    }

    /**
     * Stores references to both arrays, not copies, so changes made to them after the call appear
     * when the command is replayed.
     */
    public class PrepareViewsAndStartScanningCommand extends ViewCommand<com.elravex.pxlbeamapp.presentation.view.ScanningDocumentView> {
        public final byte[] inputXMLBytes;
        public final byte[] allowedDocumentXml;

        PrepareViewsAndStartScanningCommand(byte[] inputXMLBytes, byte[] allowedDocumentXml) {
            // Replaces any earlier scan-start command in the queue, leaving only this one for
            // later replays.
            super("prepareViewsAndStartScanning", AddToEndSingleStrategy.class);
            this.inputXMLBytes = inputXMLBytes;
            this.allowedDocumentXml = allowedDocumentXml;
        }

        @Override
        public void apply(com.elravex.pxlbeamapp.presentation.view.ScanningDocumentView mvpView) {
            mvpView.prepareViewsAndStartScanning(inputXMLBytes, allowedDocumentXml);
        }
    }

    @Override
    public void prepareViewsAndStartScanning(byte[] inputXMLBytes, byte[] allowedDocumentXml) {
        PrepareViewsAndStartScanningCommand prepareViewsAndStartScanningCommand = new PrepareViewsAndStartScanningCommand(inputXMLBytes, allowedDocumentXml);
        mViewCommands.beforeApply(prepareViewsAndStartScanningCommand);

        // Without a view the command still stays queued, because AddToEndSingleStrategy keeps it.
        if (hasNotView()) {
            return;
        }

        for (com.elravex.pxlbeamapp.presentation.view.ScanningDocumentView mvpView : mViews) {
            mvpView.prepareViewsAndStartScanning(inputXMLBytes, allowedDocumentXml);
        }

        // Leaves the command in the queue, so each view that attaches later also prepares its
        // views and starts scanning with these bytes.
        mViewCommands.afterApply(prepareViewsAndStartScanningCommand);
    }

}
