/*
 * Wraps each selfie-screen call in a command, lets the inherited queue store or drop it by
 * strategy, then forwards it to all attached views. Showing and hiding the progress views share
 * one tag, so the queue remembers only whether they were last shown or hidden. The progress value
 * is kept separately, and face capture is never queued.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

public class TakeSelfieView$$State extends MvpViewState<TakeSelfieView> implements TakeSelfieView {
    @Override
    public void showProgressViews(int maximum) {
        ShowProgressViewsCommand showProgressViewsCommand
                = new ShowProgressViewsCommand(maximum);
        mViewCommands.beforeApply(showProgressViewsCommand);

        if (hasNotView()) {
            return;
        }

        for (TakeSelfieView view : mViews) {
            view.showProgressViews(maximum);
        }

        mViewCommands.afterApply(showProgressViewsCommand);
    }

    @Override
    public void pxlBeamWrapperStartFaceCapture() {
        PxlBeamWrapperStartFaceCaptureCommand pxlBeamWrapperStartFaceCaptureCommand
                = new PxlBeamWrapperStartFaceCaptureCommand();
        // Under SkipStrategy this adds nothing to the queue; with no view attached the call is
        // simply lost.
        mViewCommands.beforeApply(pxlBeamWrapperStartFaceCaptureCommand);

        if (hasNotView()) {
            return;
        }

        for (TakeSelfieView view : mViews) {
            view.pxlBeamWrapperStartFaceCapture();
        }

        mViewCommands.afterApply(pxlBeamWrapperStartFaceCaptureCommand);
    }

    @Override
    public void setProgress(int progress) {
        SetProgressCommand setProgressCommand
                = new SetProgressCommand(progress);
        // Only the latest progress is kept in the queue, so a reattaching view gets one
        // setProgress with the last value rather than every step.
        mViewCommands.beforeApply(setProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (TakeSelfieView view : mViews) {
            view.setProgress(progress);
        }

        mViewCommands.afterApply(setProgressCommand);
    }

    @Override
    public void hideProgressViews() {
        HideProgressViewsCommand hideProgressViewsCommand
                = new HideProgressViewsCommand();
        mViewCommands.beforeApply(hideProgressViewsCommand);

        if (hasNotView()) {
            return;
        }

        for (TakeSelfieView view : mViews) {
            view.hideProgressViews();
        }

        mViewCommands.afterApply(hideProgressViewsCommand);
    }

    public class ShowProgressViewsCommand extends ViewCommand<TakeSelfieView> {
        /**
         * The upper bound handed to the view for its progress display; it is stored so replay uses
         * the same bound.
         */
        public final int maximum;

        ShowProgressViewsCommand(int maximum) {
            // This shares its tag with HideProgressViewsCommand, so showProgressViews(10) followed
            // by hideProgressViews leaves only the hide command queued.
            super("PROGRESS_VIEWS_SHOW_HIDE", AddToEndSingleStrategy.class);
            this.maximum = maximum;
        }

        @Override
        public void apply(TakeSelfieView mvpView) {
            mvpView.showProgressViews(maximum);
        }
    }

    public class PxlBeamWrapperStartFaceCaptureCommand extends ViewCommand<TakeSelfieView> {
        PxlBeamWrapperStartFaceCaptureCommand() {
            super("pxlBeamWrapperStartFaceCapture", SkipStrategy.class);
        }

        @Override
        public void apply(TakeSelfieView mvpView) {
            mvpView.pxlBeamWrapperStartFaceCapture();
        }
    }

    public class SetProgressCommand extends ViewCommand<TakeSelfieView> {
        public final int progress;

        SetProgressCommand(int progress) {
            // setProgress has its own tag, so hiding the progress views does not remove a queued
            // progress value; a reattached view may get both.
            super("setProgress", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(TakeSelfieView mvpView) {
            mvpView.setProgress(progress);
        }
    }

    public class HideProgressViewsCommand extends ViewCommand<TakeSelfieView> {
        HideProgressViewsCommand() {
            // Because of the shared tag, this replaces any queued ShowProgressViewsCommand.
            super("PROGRESS_VIEWS_SHOW_HIDE", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TakeSelfieView mvpView) {
            mvpView.hideProgressViews();
        }
    }
}
