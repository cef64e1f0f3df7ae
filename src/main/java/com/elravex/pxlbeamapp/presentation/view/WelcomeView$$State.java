/*
 * Forwards startMainActivity to attached views as a one-shot command; the inherited queue holds it
 * only until a view has received it.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class WelcomeView$$State extends MvpViewState<WelcomeView> implements WelcomeView {
    @Override
    public void startMainActivity() {
        StartMainActivityCommand startMainActivityCommand
                = new StartMainActivityCommand();
        mViewCommands.beforeApply(startMainActivityCommand);

        // If no view is attached, the command stays queued and the navigation happens once a view
        // attaches; afterApply below then removes it.
        if (hasNotView()) {
            return;
        }

        for (WelcomeView view : mViews) {
            view.startMainActivity();
        }

        mViewCommands.afterApply(startMainActivityCommand);
    }

    public class StartMainActivityCommand extends ViewCommand<WelcomeView> {
        StartMainActivityCommand() {
            super("startMainActivity", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.startMainActivity();
        }
    }
}
