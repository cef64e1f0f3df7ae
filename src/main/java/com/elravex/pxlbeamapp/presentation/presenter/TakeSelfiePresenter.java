/*
 * Runs a five-second countdown around face capture. Starting it tells the view to begin capture
 * and shows the progress views, then counts the progress down once per second. The progress views
 * are hidden each time a view attaches.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import android.util.Log;

import com.arellomobile.mvp.InjectViewState;
import com.elravex.pxlbeamapp.presentation.view.TakeSelfieView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@InjectViewState
public class TakeSelfiePresenter extends BasePresenter<TakeSelfieView> {
    private static final long COUNTDOWN = 5;
    private static final long COUNTDOWN_INTERVAL_SEC = 1;
    private static final String TAG = "TakeSelfiePresenter";

    @Override
    public void attachView(TakeSelfieView view) {
        super.attachView(view);
        getViewState().hideProgressViews();
    }

    public void startFaceCapture() {
        // intervalRange emits 0 through 4, the first at once and the rest one second apart.
        // setProgress therefore receives COUNTDOWN - tick - 1, that is 4, 3, 2, 1 and 0, and
        // onComplete sets 0 once more. Errors are only logged. doOnSubscribe sits below
        // subscribeOn, so the capture starts on the calling (main) thread.
        Observable.intervalRange(0, COUNTDOWN, 0, COUNTDOWN_INTERVAL_SEC, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> getViewState().pxlBeamWrapperStartFaceCapture())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Kept with the presenter's subscriptions, so onDestroy stops the countdown.
                TakeSelfiePresenter.this.disposable.add(disposable);
                getViewState().showProgressViews((int) COUNTDOWN);
            }

            @Override
            public void onNext(Long tick) {
                getViewState().setProgress((int) (COUNTDOWN - tick - 1));
            }

            @Override
            public void onError(Throwable error) {
                Log.e(TAG, error.toString());
            }

            @Override
            public void onComplete() {
                getViewState().setProgress(0);
            }
        });
    }
}
