/*
 * Queues loadUrl under AddToEndSingleStrategy and forwards it to attached views, so at most one
 * load request stays queued and a view that attaches later is told to load once.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

public class WebMvpView$$State extends MvpViewState<WebMvpView> implements WebMvpView {
    @Override
    public void loadUrl() {
        LoadUrlCommand loadUrlCommand
                = new LoadUrlCommand();
        mViewCommands.beforeApply(loadUrlCommand);

        // With no view attached the request is only queued; it is delivered when a view attaches.
        if (hasNotView()) {
            return;
        }

        for (WebMvpView view : mViews) {
            view.loadUrl();
        }

        mViewCommands.afterApply(loadUrlCommand);
    }

    public class LoadUrlCommand extends ViewCommand<WebMvpView> {
        LoadUrlCommand() {
            super("loadUrl", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(WebMvpView mvpView) {
            mvpView.loadUrl();
        }
    }
}
