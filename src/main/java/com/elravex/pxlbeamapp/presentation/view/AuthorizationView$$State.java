/*
 * Relays presenter calls to attached AuthorizationView instances through a command queue. Each
 * method wraps its argument in a command, lets the strategy queue it with beforeApply, calls every
 * view in mViews, then calls afterApply. Under the one-execution strategy, a call made while no
 * view is attached stays queued and runs once when a view attaches. A call that reached views is
 * removed in afterApply and never replays.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class AuthorizationView$$State extends MvpViewState<AuthorizationView> implements AuthorizationView {
    @Override
    public void onCodeSuccessful(String code) {
        OnCodeSuccessfulCommand command = new OnCodeSuccessfulCommand(code);
        mViewCommands.beforeApply(command);

        // With no view, return before afterApply so the command stays queued for the next view
        // that attaches.
        if (hasNotView()) {
            return;
        }

        for (AuthorizationView view : mViews) {
            view.onCodeSuccessful(code);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showTryAgainDialog(int resMessage) {
        ShowTryAgainDialogCommand command = new ShowTryAgainDialogCommand(resMessage);
        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AuthorizationView view : mViews) {
            view.showTryAgainDialog(resMessage);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Keeps the code so a queued call replays with the same argument it was made with.
     */
    public class OnCodeSuccessfulCommand extends ViewCommand<AuthorizationView> {
        public final String code;

        OnCodeSuccessfulCommand(String code) {
            super("onCodeSuccessful", OneExecutionStateStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(AuthorizationView mvpView) {
            mvpView.onCodeSuccessful(code);
        }
    }

    public class ShowTryAgainDialogCommand extends ViewCommand<AuthorizationView> {
        public final int resMessage;

        ShowTryAgainDialogCommand(int resMessage) {
            super("showTryAgainDialog", OneExecutionStateStrategy.class);
            this.resMessage = resMessage;
        }

        @Override
        public void apply(AuthorizationView mvpView) {
            mvpView.showTryAgainDialog(resMessage);
        }
    }
}
