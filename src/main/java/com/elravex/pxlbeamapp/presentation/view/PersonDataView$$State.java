/*
 * Sits between the presenter and any attached person-data views. Each interface call is wrapped in
 * a command object and recorded in the shared mViewCommands queue by its strategy. It is then
 * forwarded to every view in mViews. Setters use AddToEndSingleStrategy, so the queue holds only
 * the newest call of each kind, and that call is replayed when a view attaches again. Navigation
 * calls use OneExecutionStateStrategy: they stay queued until a view has run them once and are
 * then dropped. Every method keeps the same order: beforeApply, the no-view check, delivery, then
 * afterApply.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class PersonDataView$$State extends com.arellomobile.mvp.viewstate.MvpViewState<com.elravex.pxlbeamapp.presentation.view.PersonDataView> implements com.elravex.pxlbeamapp.presentation.view.PersonDataView {

    public PersonDataView$$State() {
    }

    /**
     * Holds both documents so the call can be replayed on a view that attaches after the call was
     * made; apply runs the same interface method again.
     */
    public class SetProcessedDocumentsCommand extends ViewCommand<com.elravex.pxlbeamapp.presentation.view.PersonDataView> {
        public final com.elravex.pxlbeamapp.data.user.Document mainDocument;
        public final com.elravex.pxlbeamapp.data.user.Document additionalDocument;

        SetProcessedDocumentsCommand(com.elravex.pxlbeamapp.data.user.Document mainDocument, com.elravex.pxlbeamapp.data.user.Document additionalDocument) {
            // The strategy sets how the queue treats this command: any earlier command of the same
            // kind is removed before this one is added at the end.
            super("setProcessedDocuments", AddToEndSingleStrategy.class);
            this.mainDocument = mainDocument;
            this.additionalDocument = additionalDocument;
        }

        @Override
        public void apply(com.elravex.pxlbeamapp.presentation.view.PersonDataView mvpView) {
            mvpView.setProcessedDocuments(mainDocument, additionalDocument);
        }
    }

    @Override
    public void setProcessedDocuments(com.elravex.pxlbeamapp.data.user.Document mainDocument, com.elravex.pxlbeamapp.data.user.Document additionalDocument) {
        SetProcessedDocumentsCommand setProcessedDocumentsCommand = new SetProcessedDocumentsCommand(mainDocument, additionalDocument);
        // The command is recorded before the view check, so a call made while no view is attached
        // is not lost.
        mViewCommands.beforeApply(setProcessedDocumentsCommand);

        // With no view attached the method returns before afterApply, which leaves the command
        // queued for the next attach.
        if (hasNotView()) {
            return;
        }

        // Each attached view gets the call directly with the same arguments, not through the
        // command's apply.
        for (com.elravex.pxlbeamapp.presentation.view.PersonDataView mvpView : mViews) {
            mvpView.setProcessedDocuments(mainDocument, additionalDocument);
        }

        // For this setter afterApply leaves the command in the queue, so later attaches restore
        // the documents.
        mViewCommands.afterApply(setProcessedDocumentsCommand);
    }

    /**
     * Takes no arguments and is delivered once, either now or on the next attach, and never after
     * that.
     */
    public class StartIntroVideoScreenCommand extends ViewCommand<com.elravex.pxlbeamapp.presentation.view.PersonDataView> {
        StartIntroVideoScreenCommand() {
            super("startIntroVideoScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(com.elravex.pxlbeamapp.presentation.view.PersonDataView mvpView) {
            mvpView.startIntroVideoScreen();
        }
    }

    @Override
    public void startIntroVideoScreen() {
        StartIntroVideoScreenCommand startIntroVideoScreenCommand = new StartIntroVideoScreenCommand();
        mViewCommands.beforeApply(startIntroVideoScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (com.elravex.pxlbeamapp.presentation.view.PersonDataView mvpView : mViews) {
            mvpView.startIntroVideoScreen();
        }

        // Removes the command once it has reached the views, so a recreated view is not sent to
        // the intro video screen a second time.
        mViewCommands.afterApply(startIntroVideoScreenCommand);
    }

    public class StartDataTransferScreenCommand extends ViewCommand<com.elravex.pxlbeamapp.presentation.view.PersonDataView> {
        StartDataTransferScreenCommand() {
            super("startDataTransferScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(com.elravex.pxlbeamapp.presentation.view.PersonDataView mvpView) {
            mvpView.startDataTransferScreen();
        }
    }

    @Override
    public void startDataTransferScreen() {
        StartDataTransferScreenCommand startDataTransferScreenCommand = new StartDataTransferScreenCommand();
        mViewCommands.beforeApply(startDataTransferScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (com.elravex.pxlbeamapp.presentation.view.PersonDataView mvpView : mViews) {
            mvpView.startDataTransferScreen();
        }

        // Dequeued after delivery, so the data transfer screen opens only once per call.
        mViewCommands.afterApply(startDataTransferScreenCommand);
    }

    /**
     * Stores screenType as given, so a delayed delivery uses the value from the moment of the
     * call.
     */
    public class StartPreScanScreenCommand extends ViewCommand<com.elravex.pxlbeamapp.presentation.view.PersonDataView> {
        public final int screenType;

        StartPreScanScreenCommand(int screenType) {
            super("startPreScanScreen", OneExecutionStateStrategy.class);
            this.screenType = screenType;
        }

        @Override
        public void apply(com.elravex.pxlbeamapp.presentation.view.PersonDataView mvpView) {
            mvpView.startPreScanScreen(screenType);
        }
    }

    @Override
    public void startPreScanScreen(int screenType) {
        StartPreScanScreenCommand startPreScanScreenCommand = new StartPreScanScreenCommand(screenType);
        mViewCommands.beforeApply(startPreScanScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (com.elravex.pxlbeamapp.presentation.view.PersonDataView mvpView : mViews) {
            mvpView.startPreScanScreen(screenType);
        }

        // The pre-scan navigation is dropped after delivery, like the other one-shot commands.
        mViewCommands.afterApply(startPreScanScreenCommand);
    }

    /**
     * Only the newest checked state is kept: for example, true then false leaves one command
     * holding false to replay.
     */
    public class SetRadioButtonCheckedCommand extends ViewCommand<com.elravex.pxlbeamapp.presentation.view.PersonDataView> {
        public final boolean correctButton;

        SetRadioButtonCheckedCommand(boolean correctButton) {
            super("setRadioButtonChecked", AddToEndSingleStrategy.class);
            this.correctButton = correctButton;
        }

        @Override
        public void apply(com.elravex.pxlbeamapp.presentation.view.PersonDataView mvpView) {
            mvpView.setRadioButtonChecked(correctButton);
        }
    }

    @Override
    public void setRadioButtonChecked(boolean correctButton) {
        SetRadioButtonCheckedCommand setRadioButtonCheckedCommand = new SetRadioButtonCheckedCommand(correctButton);
        mViewCommands.beforeApply(setRadioButtonCheckedCommand);

        if (hasNotView()) {
            return;
        }

        for (com.elravex.pxlbeamapp.presentation.view.PersonDataView mvpView : mViews) {
            mvpView.setRadioButtonChecked(correctButton);
        }

        mViewCommands.afterApply(setRadioButtonCheckedCommand);
    }

    public class SetCorrectBottomViewsEnabledCommand extends ViewCommand<com.elravex.pxlbeamapp.presentation.view.PersonDataView> {
        /**
         * Stored as enabled; apply passes it on as the interface's only boolean argument.
         */
        public final boolean enabled;

        SetCorrectBottomViewsEnabledCommand(boolean enabled) {
            super("setCorrectBottomViewsEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(com.elravex.pxlbeamapp.presentation.view.PersonDataView mvpView) {
            mvpView.setCorrectBottomViewsEnabled(enabled);
        }
    }

    @Override
    public void setCorrectBottomViewsEnabled(boolean enabled) {
        SetCorrectBottomViewsEnabledCommand setCorrectBottomViewsEnabledCommand = new SetCorrectBottomViewsEnabledCommand(enabled);
        mViewCommands.beforeApply(setCorrectBottomViewsEnabledCommand);

        if (hasNotView()) {
            return;
        }

        for (com.elravex.pxlbeamapp.presentation.view.PersonDataView mvpView : mViews) {
            mvpView.setCorrectBottomViewsEnabled(enabled);
        }

        // The command stays queued, so a view that attaches later gets the same enabled value.
        mViewCommands.afterApply(setCorrectBottomViewsEnabledCommand);
    }

}
