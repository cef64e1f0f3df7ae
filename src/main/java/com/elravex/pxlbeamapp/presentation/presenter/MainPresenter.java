/*
 * Presenter of MainActivity. It holds the shared PxlListener and turns the SDK's ID and face
 * results into documents: an ID result becomes the main document, or the additional one while a
 * permit is being scanned (isPermitScanned), and the business rules decide whether a second scan
 * follows or the additional document is accepted. The face capture result is attached to the main
 * document. A true on RoutingManager.clearTempDataSubject drops the documents of the session.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.elravex.PXLBeamOnBoard.PackageData;
import com.elravex.pxlbeamapp.data.user.Document;
import com.elravex.pxlbeamapp.data.user.DocumentsList;
import com.elravex.pxlbeamapp.interfaces.PxlListener;
import com.elravex.pxlbeamapp.manager.IBusinessRulesManager;
import com.elravex.pxlbeamapp.presentation.view.MainView;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;

@InjectViewState
public class MainPresenter extends BasePresenter<MainView> {

    /**
     * True while the second (additional) document is scanned; set by PreScanSecondFragment and the
     * scanning error screen, cleared with the documents.
     */
    public static boolean isPermitScanned = false;
    /**
     * True once an accepted additional document waits for face verification.
     */
    public static boolean isAdditionalDocument = false;

    private final IBusinessRulesManager businessRulesManager;
    private final PxlListener pxlListener;

    @Inject
    public MainPresenter(IBusinessRulesManager businessRulesManager, PxlListener pxlListener) {
        this.businessRulesManager = businessRulesManager;
        this.pxlListener = pxlListener;
        disposable.add(RoutingManager.clearTempDataSubject
                .filter(clear -> clear)
                .subscribe(clear -> clearTempData()));
    }

    public PxlListener getPxlListener() {
        return pxlListener;
    }

    /**
     * Called on the SDK's callback thread; the view commands run fragment transactions, so the
     * package is handled on the main thread.
     */
    public void processIdRecognitionCompleted(PackageData packageData) {
        disposable.add(Completable.fromAction(() -> handleIdRecognition(packageData))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe());
    }

    private void handleIdRecognition(PackageData packageData) {
        if (packageData.getErrorType() != 0 || packageData.getErrorCode() != 0) {
            getViewState().showScanningErrorNotification(packageData);
            return;
        }
        getViewState().showScanningStatusNotification(packageData);

        Document document = new Document();
        document.setDocumentData(packageData);
        document.extractImagesFromDocument(packageData);

        if (isPermitScanned) {
            DocumentsList.getInstance().setAdditionalDocument(document);
            if (businessRulesManager.isAdditionalDocumentValid()) {
                isAdditionalDocument = true;
                getViewState().startPersonalDataFragment();
            } else {
                getViewState().showAdditionalDocumentErrorScreen();
            }
        } else {
            DocumentsList.getInstance().setMainDocument(document);
            if (businessRulesManager.isNeedSecondScanning()) {
                getViewState().startScanningAdditionalDocument();
            } else {
                getViewState().startPersonalDataFragment();
            }
        }
    }

    /**
     * Attaches the face capture package (video.mp4, faceAvatar.jpg) to the main document before
     * MainActivity opens the successful record screen.
     */
    public void processFaceCaptureCompleted(PackageData packageData) {
        Document mainDocument = DocumentsList.getInstance().getMainDocument();
        mainDocument.setVideoData(packageData);
        mainDocument.extractFacePhoto(packageData);
    }

    /**
     * resetDocuments also clears isPermitScanned.
     */
    private void clearTempData() {
        DocumentsList.getInstance().resetDocuments();
        isAdditionalDocument = false;
    }

    public static class RoutingManager {
        public static final PublishSubject<Boolean> clearTempDataSubject = PublishSubject.create();
    }
}
