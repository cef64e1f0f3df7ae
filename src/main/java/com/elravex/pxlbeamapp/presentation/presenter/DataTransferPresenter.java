/*
 * Uploads the zipped user data for the current transaction and drives the transfer screen through
 * three states. onFirstViewAttach calls startTransfer, which builds a multipart body around
 * ZippedData.zip and sends it with the transaction code taken from the session data. The body's
 * progress stream, the attach result and both button handlers all funnel into setState. setState
 * drops late progress updates, records the state, updates the view, and on SUCCESS or ERROR clears
 * the shared disposable to cancel a running upload. The top button aborts, exits or retries
 * depending on the state; the bottom button acts only after an error.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import android.content.Context;
import android.util.Log;

import com.arellomobile.mvp.InjectViewState;
import com.elravex.pxlbeamapp.App;
import com.elravex.pxlbeamapp.BuildConfig;
import com.elravex.pxlbeamapp.data.network.ProgressRequestBody;
import com.elravex.pxlbeamapp.data.pojo.authorization.AuthorizationResponse;
import com.elravex.pxlbeamapp.manager.ISessionData;
import com.elravex.pxlbeamapp.presentation.view.DataTransferView;
import com.elravex.pxlbeamapp.util.AppFileProvider;
import com.elravex.pxlbeamapp.util.FlavorUtils;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.SocketTimeoutException;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@InjectViewState
public class DataTransferPresenter extends BasePresenter<DataTransferView> {
    private static final String TAG = "DataTransferPresenter";

    private final Context context;
    private final ISessionData sessionData;

    /**
     * An error whose message equals either of these strings exactly is treated as a success, not
     * as a failure.
     */
    private static final String TRANSACTION_STATUS_IS_COMPLETED = "Transaction status is \"COMPLETED\"";
    private static final String TRANSACTION_STATUS_IS_IN_PROGRESS = "Transaction status is \"IN_PROGRESS\"";

    /**
     * Current screen state; it starts as TRANSFERRING and changes only through setState.
     */
    @State
    private int state = State.TRANSFERRING;

    /**
     * Marks ints that should hold one of the three constants below. SOURCE retention drops the
     * annotation from the compiled class, so nothing checks it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface State {
        int TRANSFERRING = 0;
        int SUCCESS = 1;
        int ERROR = 2;
    }

    @Inject
    public DataTransferPresenter(Context context, ISessionData sessionData) {
        this.context = context;
        this.sessionData = sessionData;
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();

        startTransfer();
    }

    private void startTransfer() {
        setState(State.TRANSFERRING);


        AuthorizationResponse authorizationResponse = sessionData.getAuthorizationResponse();
        String transactionCode = authorizationResponse.getData().getTransaction().getCode();

        String versionName = BuildConfig.VERSION_NAME;

        // Clearing first drops an earlier attach call when this runs as a retry from the ERROR
        // state.
        disposable.clear();
        disposable.add(App.getApi().attach(transactionCode, versionName, createRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    if (response != null && response.getStatus() == 200) {
                        AppFileProvider appFileProvider = new AppFileProvider(context);
                        appFileProvider.deleteAllUserFiles();
                    }
                    return Single.just(response);
                })
                .subscribe(response -> {
                    // A 400 response also counts as success. Any other status leaves the state
                    // unchanged, so the screen stays on the progress view.
                    if (response != null && (response.getStatus() == 200 || response.getStatus() == 400)) {
                        setState(State.SUCCESS);
                    }
                    // Every terminal path of the attach call restores body-level logging, undoing
                    // the switch to basic level made when the progress stream is subscribed.
                    App.switchLoggingInterceptorToBodyLevel();
                }, e -> {
                    // Timeouts always become ERROR. Other errors become SUCCESS only when their
                    // message matches one of the two transaction-status strings.
                    if (e instanceof SocketTimeoutException) {
                        setState(State.ERROR);
                    } else {
                        if (TRANSACTION_STATUS_IS_COMPLETED.equals(e.getMessage())
                                || TRANSACTION_STATUS_IS_IN_PROGRESS.equals(e.getMessage())) {
                            setState(State.SUCCESS);
                        } else {
                            setState(State.ERROR);
                        }
                    }

                    App.switchLoggingInterceptorToBodyLevel();
                }));
    }

    private RequestBody createRequestBody() {
        // The upload always reads ZippedData.zip from the app's internal files directory, so that
        // file has to exist there before startTransfer runs.
        File fileDir = context.getFilesDir();
        File file = new File(fileDir, "ZippedData.zip");

        ProgressRequestBody requestBody = new ProgressRequestBody(file);

        RequestBody requestBodyResult = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), requestBody)
                .build();

        // The progress stream is subscribed before the body is returned, so updates emitted while
        // the body is written reach setState on the main thread. This subscription is not held in
        // disposable, so clearing the container does not stop it; setState's guards filter its
        // late updates instead.
        requestBody.getProgressSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Float>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        App.switchLoggingInterceptorToBasicLevel();
                    }

                    @Override
                    public void onNext(Float uploadValue) {
                        setState(State.TRANSFERRING, uploadValue);
                    }

                    @Override
                    public void onError(Throwable e) {
                        setState(State.ERROR);
                        App.switchLoggingInterceptorToBodyLevel();
                    }

                    @Override
                    public void onComplete() {
                        App.switchLoggingInterceptorToBodyLevel();
                    }
                });

        return requestBodyResult;
    }

    /**
     * For example, a tap during an upload moves to ERROR, which cancels the attach call; a second
     * tap in ERROR retries through startTransfer.
     */
    public void onTopButtonClicked() {
        switch (state) {
            case State.TRANSFERRING:
                setState(State.ERROR);
                break;
            case State.SUCCESS:
                this.getViewState().exit();
                break;
            case State.ERROR:
                startTransfer();
                break;
            default:
                Log.d(TAG, "onTopButtonClicked: unexpected state " + state);
        }
    }

    public void onBottomButtonClicked() {
        // Ignored in TRANSFERRING and SUCCESS. After an error, the agent flavor returns to the
        // intro screen and the other flavor returns to the intro video screen.
        if (state == State.ERROR) {
            if (FlavorUtils.isAgentApp()) {
                this.getViewState().popToIntroScreen();
            } else {
                this.getViewState().popToIntroVideoScreen();
            }
        }
    }

    /**
     * Used for changes that carry no progress. Its progress of 0 is what lets startTransfer leave
     * ERROR past the guard in the two-argument overload.
     */
    private void setState(@State int state) {
        setState(state, 0f);
    }

    /**
     * Once SUCCESS is reached, no TRANSFERRING update can replace it, and in ERROR only a progress
     * of 0 is accepted. So a late update of 0.4 that arrives after the user aborted is dropped,
     * while the retry's setState(TRANSFERRING) with 0 goes through.
     */
    private void setState(@State int state, float progress) {
        if (state == State.TRANSFERRING) {
            if (this.state == State.SUCCESS) {
                return;
            }

            if (this.state == State.ERROR && progress > 0) {
                return;
            }
        }

        this.state = state;
        switch (state) {
            case State.TRANSFERRING:
                this.getViewState().showDataTransferredProgressScreen(progress);
                break;
            case State.SUCCESS:
                // Both final states clear the shared disposable, which cancels the attach call if
                // it is still running, for example after the top button aborts the upload.
                disposable.clear();
                this.getViewState().showDataTransferredSuccessfulScreen();
                break;
            case State.ERROR:
                disposable.clear();
                this.getViewState().showDataTransferredWithErrorScreen();
                break;
            default:
                Log.d(TAG, "setState: unexpected state " + state);
        }
    }
}
