/*
 * Records each start-screen call as a command in the inherited queue and forwards it to all
 * attached views; with none attached, the call is only queued. The two deep-link commands share
 * the DEEP_LINK_CASE tag under AddToEndSingleStrategy, so the queue holds at most one of them, and
 * a later view sees only the most recent choice.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class StartView$$State extends MvpViewState<StartView> implements StartView {
    @Override
    public void showViewsFromDeepLink() {
        ShowViewsFromDeepLinkCommand showViewsFromDeepLinkCommand
                = new ShowViewsFromDeepLinkCommand();
        // The strategy acts on the queue before the view check, so the deep-link choice is kept
        // even if it is made before any view attaches.
        mViewCommands.beforeApply(showViewsFromDeepLinkCommand);

        if (hasNotView()) {
            return;
        }

        for (StartView view : mViews) {
            view.showViewsFromDeepLink();
        }

        mViewCommands.afterApply(showViewsFromDeepLinkCommand);
    }

    @Override
    public void showViewsNotFromDeepLink() {
        ShowViewsNotFromDeepLinkCommand showViewsNotFromDeepLinkCommand
                = new ShowViewsNotFromDeepLinkCommand();
        mViewCommands.beforeApply(showViewsNotFromDeepLinkCommand);

        if (hasNotView()) {
            return;
        }

        for (StartView view : mViews) {
            view.showViewsNotFromDeepLink();
        }

        mViewCommands.afterApply(showViewsNotFromDeepLinkCommand);
    }

    @Override
    public void showTryAgainDialog(int incorrectCodeMessageStringId) {
        ShowTryAgainDialogCommand showTryAgainDialogCommand
                = new ShowTryAgainDialogCommand(incorrectCodeMessageStringId);
        mViewCommands.beforeApply(showTryAgainDialogCommand);

        // Returning early skips afterApply, so the one-shot dialog stays queued and is shown to
        // the first view that attaches.
        if (hasNotView()) {
            return;
        }

        for (StartView view : mViews) {
            view.showTryAgainDialog(incorrectCodeMessageStringId);
        }

        mViewCommands.afterApply(showTryAgainDialogCommand);
    }

    @Override
    public void setButtonsEnabled(boolean enabled) {
        SetButtonsEnabledCommand setButtonsEnabledCommand
                = new SetButtonsEnabledCommand(enabled);
        mViewCommands.beforeApply(setButtonsEnabledCommand);

        if (hasNotView()) {
            return;
        }

        for (StartView view : mViews) {
            view.setButtonsEnabled(enabled);
        }

        mViewCommands.afterApply(setButtonsEnabledCommand);
    }

    public class ShowViewsFromDeepLinkCommand extends ViewCommand<StartView> {
        ShowViewsFromDeepLinkCommand() {
            // This uses the same tag string as the not-from-deep-link command, so queuing one
            // removes the other. Example: calling showViewsFromDeepLink then
            // showViewsNotFromDeepLink leaves only the second in the queue.
            super("DEEP_LINK_CASE", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(StartView mvpView) {
            mvpView.showViewsFromDeepLink();
        }
    }

    public class ShowViewsNotFromDeepLinkCommand extends ViewCommand<StartView> {
        ShowViewsNotFromDeepLinkCommand() {
            super("DEEP_LINK_CASE", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(StartView mvpView) {
            mvpView.showViewsNotFromDeepLink();
        }
    }

    public class ShowTryAgainDialogCommand extends ViewCommand<StartView> {
        public final int incorrectCodeMessageStringId;

        ShowTryAgainDialogCommand(int incorrectCodeMessageStringId) {
            // Under OneExecutionStateStrategy this command is removed from the queue in afterApply
            // once delivered, so a reattached view does not see the dialog again.
            super("showTryAgainDialog", OneExecutionStateStrategy.class);
            this.incorrectCodeMessageStringId = incorrectCodeMessageStringId;
        }

        @Override
        public void apply(StartView mvpView) {
            mvpView.showTryAgainDialog(incorrectCodeMessageStringId);
        }
    }

    public class SetButtonsEnabledCommand extends ViewCommand<StartView> {
        public final boolean enabled;

        SetButtonsEnabledCommand(boolean enabled) {
            // The tag is the method name, so only the latest enabled value is kept; for example,
            // false then true replays just true.
            super("setButtonsEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(StartView mvpView) {
            mvpView.setButtonsEnabled(enabled);
        }
    }
}
