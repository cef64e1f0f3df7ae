/*
 * Handles the screen shown after a successful recording. Its button handlers map to view commands
 * for play, pause, going back to the explanation video and preparing the transfer.
 * prepareDataToSend runs createZip on an I/O thread. createZip saves the main document and then
 * the additional one, updates the output XML when the wrong-data option is checked, and builds the
 * zipped, encrypted upload data. If that succeeded, the data transfer screen is then started on
 * the main thread.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import android.content.Context;
import android.util.Log;

import com.arellomobile.mvp.InjectViewState;
import com.elravex.pxlbeamapp.data.user.Document;
import com.elravex.pxlbeamapp.data.user.DocumentsList;
import com.elravex.pxlbeamapp.manager.SessionDataWrapper;
import com.elravex.pxlbeamapp.presentation.view.SuccessfulRecordView;
import com.elravex.pxlbeamapp.util.AppFileProvider;
import com.elravex.pxlbeamapp.util.XmlUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

@InjectViewState
public class SuccessfulRecordPresenter extends BasePresenter<SuccessfulRecordView> {
    private final Context context;

    @Inject
    public SuccessfulRecordPresenter(Context context) {
        this.context = context;
    }

    public void prepareDataToSend() {
        disposable.add(Single.fromCallable(this::createZip)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aBoolean, throwable) -> {
                    // Without complete upload data there is nothing to transfer.
                    if (throwable == null) {
                        getViewState().startDataTransferScreen();
                    } else {
                        Log.e("SuccessfulRecordPresenter", "createZip", throwable);
                    }
                }));
    }

    private boolean createZip() {
        Document firstDocument = DocumentsList.getInstance().getMainDocument();
        Document secondDocument = DocumentsList.getInstance().getAdditionalDocument();

        AppFileProvider provider = new AppFileProvider(context);

        // Either document may be null; a missing one is skipped, and the zip is still built from
        // whatever was saved.
        if (firstDocument != null) {
            saveData(firstDocument, provider);
        }
        if (secondDocument != null) {
            saveData(secondDocument, provider);
        }

        if (SessionDataWrapper.getSessionData().isWrongDataRadioButtonChecked()) {
            XmlUtils.updateOutputXml(context);
        }
        provider.createZippedEncryptedDataForUpload();

        return true;
    }

    private void saveData(Document document, AppFileProvider provider) {
        // The document is saved before it is registered, and both steps finish before the next
        // document is handled.
        provider.savePackageDataToInternalStorageFolder(document.getDocumentData());
        provider.registerNewDocumentOnStorage();
    }

    public void playButtonClicked() {
        getViewState().play();
    }

    public void playerLayoutClicked() {
        getViewState().pause();
    }

    public void retryButtonClicked() {
        getViewState().popToExplanationVideoScreen();
    }

    public void successfulButtonClicked() {
        getViewState().prepareToTransfer();
    }
}
