/*
 * Shows the fields read from the scanned main and additional documents and moves the user on from
 * that screen. On first attach it resets the scanning error manager and builds an XMLPersonData
 * for each document present, holding two ordered field maps read from fixed indices of its
 * ExtractDataList. It then pushes both documents to the view with the correct-data choice
 * preselected. The radio-button choice is kept in the shared session data, where createZip reads
 * it later. On next, the agent flavor saves and zips the documents off the main thread before
 * moving on, while other flavors go straight to the intro video screen.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import android.content.Context;
import android.util.Log;

import com.arellomobile.mvp.InjectViewState;
import com.elravex.PXLBeamOnBoard.Enums;
import com.elravex.PXLBeamOnBoard.ExtractDataList;
import com.elravex.pxlbeamapp.data.pojo.xmlpersondata.XMLPersonData;
import com.elravex.pxlbeamapp.data.user.Document;
import com.elravex.pxlbeamapp.data.user.DocumentsList;
import com.elravex.pxlbeamapp.manager.IScanningErrorManager;
import com.elravex.pxlbeamapp.manager.SessionDataWrapper;
import com.elravex.pxlbeamapp.presentation.view.PersonDataView;
import com.elravex.pxlbeamapp.util.AppFileProvider;
import com.elravex.pxlbeamapp.util.FlavorUtils;
import com.elravex.pxlbeamapp.util.ResultData;
import com.elravex.pxlbeamapp.util.XmlUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

@InjectViewState
public class PersonDataPresenter extends BasePresenter<PersonDataView> {
    /**
     * Used only to build an AppFileProvider in createZip and to pass to XmlUtils.updateOutputXml;
     * it is held for the presenter's whole lifetime.
     */
    private final Context context;
    private final IScanningErrorManager scanningErrorManager;

    @Inject
    public PersonDataPresenter(Context context, IScanningErrorManager scanningErrorManager) {
        this.context = context;
        this.scanningErrorManager = scanningErrorManager;
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Resets the error manager once per new view set, as the other pre-scan and scan
        // presenters also do on first attach.
        scanningErrorManager.reset();
        Document mainDocument = DocumentsList.getInstance().getMainDocument();
        Document additionalDocument = DocumentsList.getInstance().getAdditionalDocument();
        // processDocuments must run before setProcessedDocuments so the view receives documents
        // whose XMLPersonData is already attached; either document may be null and is passed to
        // the view as is.
        processDocuments(mainDocument, additionalDocument);
        getViewState().setProcessedDocuments(mainDocument, additionalDocument);
        getViewState().setRadioButtonChecked(true); //check correctData radio button
        getViewState().setCorrectBottomViewsEnabled(true);
    }

    /**
     * Handles each document on its own, so a null main document does not stop the additional one
     * from being filled. A document that is present is assumed to return non-null document data.
     */
    private void processDocuments(Document mainDocument, Document additionalDocument) {
        if (mainDocument != null) {
            ExtractDataList mainExtractData = mainDocument.getDocumentData().getData();
            fillModels(mainExtractData, mainDocument);
        }
        if (additionalDocument != null) {
            ExtractDataList extractData = additionalDocument.getDocumentData().getData();
            fillModels(extractData, additionalDocument);
        }
    }

    /**
     * Builds the MRZ and VIZ maps and attaches them to the document as one XMLPersonData. If
     * extractDataList is null or has a count of 0, nothing is attached and the document keeps
     * whatever XMLPersonData it already had. LinkedHashMap keeps insertion order, so the field
     * order seen later follows the order of the put calls.
     */
    private void fillModels(ExtractDataList extractDataList, Document document) {
        ResultData mrzResult = new ResultData();
        ResultData vizResult = new ResultData();

        LinkedHashMap<String, String> mrzData = new LinkedHashMap<>();
        LinkedHashMap<String, String> vizData = new LinkedHashMap<>();
        if (extractDataList != null && extractDataList.getCount() > 0) {
            setMrzData(mrzResult, mrzData, extractDataList);
            setVizData(vizResult, vizData, extractDataList);

            XMLPersonData xmlPersonData = new XMLPersonData();
            xmlPersonData.setMrz(mrzResult.getData());
            xmlPersonData.setViz(vizResult.getData());
            document.setXmlPersonData(xmlPersonData);
        }
    }

    /**
     * Copies the 19 values at consecutive indices 40 through 58 into mrzData in index order, then
     * stores the map in mrzResult. Keys are used exactly as written, mixing camelCase names with
     * spaced labels; no key repeats, so no value overwrites another.
     */
    private void setMrzData(ResultData mrzResult, Map<String, String> mrzData, ExtractDataList extractDataList) {
        mrzData.put("documentType", extractDataList.getValue(Enums.EContentField_MRZ_DocumentCode));
        mrzData.put("documentSubtype", extractDataList.getValue(Enums.EContentField_MRZ_Subtype));
        mrzData.put("documentCountry", extractDataList.getValue(Enums.EContentField_MRZ_IssuingState));
        mrzData.put("lastName", extractDataList.getValue(Enums.EContentField_MRZ_Lastname));
        mrzData.put("firstName", extractDataList.getValue(Enums.EContentField_MRZ_Firstnames));
        mrzData.put("Name Truncation Indicator", extractDataList.getValue(Enums.EContentField_MRZ_NameTruncationIndicator));
        mrzData.put("documentNumber", extractDataList.getValue(Enums.EContentField_MRZ_DocumentNumber));
        mrzData.put("Document Number CheckDigit", extractDataList.getValue(Enums.EContentField_MRZ_DocumentNumberCheckDigit));
        mrzData.put("nationality", extractDataList.getValue(Enums.EContentField_MRZ_Nationality));
        mrzData.put("dateOfBirth", extractDataList.getValue(Enums.EContentField_MRZ_DateOfBirth));
        mrzData.put("Date of Birth CheckDigit", extractDataList.getValue(Enums.EContentField_MRZ_DateOfBirthCheckDigit));
        mrzData.put("gender", extractDataList.getValue(Enums.EContentField_MRZ_Gender));
        mrzData.put("expirationDate", extractDataList.getValue(Enums.EContentField_MRZ_DateOfExpiry));
        mrzData.put("Date of Expiry CheckDigit", extractDataList.getValue(Enums.EContentField_MRZ_DateOfExpiryCheckDigit));
        mrzData.put("Optional Data", extractDataList.getValue(Enums.EContentField_MRZ_OptionalData));
        mrzData.put("Optional Data2", extractDataList.getValue(Enums.EContentField_MRZ_OptionalData2));
        mrzData.put("Final Check Digit", extractDataList.getValue(Enums.EContentField_MRZ_FinalCheckDigit));
        mrzData.put("Optional Data2 CheckDigit", extractDataList.getValue(Enums.EContentField_MRZ_OptionalData2CheckDigit));
        mrzData.put("Optional Data CheckDigit", extractDataList.getValue(Enums.EContentField_MRZ_OptionalDataCheckDigit));
        mrzResult.setData(mrzData);
    }

    /**
     * Reads the 12 indices 110 through 121, but inserts them out of index order. For example,
     * firstName from 114 comes before lastName from 113, and gender from 118 comes before
     * nationality from 116, so the map's order follows these calls rather than the indices.
     */
    private void setVizData(ResultData vizResult, Map<String, String> vizData, ExtractDataList extractDataList) {
        vizData.put("documentType", extractDataList.getValue(Enums.EContentField_VIZ_Type));
        vizData.put("documentSubtype", extractDataList.getValue(Enums.EContentField_VIZ_Subtype));
        vizData.put("firstName", extractDataList.getValue(Enums.EContentField_VIZ_Firstnames));
        vizData.put("lastName", extractDataList.getValue(Enums.EContentField_VIZ_Lastname));
        vizData.put("gender", extractDataList.getValue(Enums.EContentField_VIZ_Gender));
        vizData.put("nationality", extractDataList.getValue(Enums.EContentField_VIZ_Nationality));
        vizData.put("documentNumber", extractDataList.getValue(Enums.EContentField_VIZ_DocumentNumber));
        vizData.put("documentCountry", extractDataList.getValue(Enums.EContentField_VIZ_IssuingState));
        vizData.put("dateOfBirth", extractDataList.getValue(Enums.EContentField_VIZ_DateOfBirth));
        vizData.put("expirationDate", extractDataList.getValue(Enums.EContentField_VIZ_ExpiryDate));
        vizData.put("Optional Data 1", extractDataList.getValue(Enums.EContentField_VIZ_OptionalData1));
        vizData.put("Optional Data 2", extractDataList.getValue(Enums.EContentField_VIZ_OptionalData2));
        vizResult.setData(vizData);
    }

    /**
     * In the agent flavor, createZip runs on the io scheduler and the view is updated on the main
     * thread. The subscription is kept in disposable with the presenter's other subscriptions.
     */
    public void btnNextClicked() {
        if (FlavorUtils.isAgentApp()) {
            disposable.add(Single.fromCallable(this::createZip)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((response, throwable) -> {
                        // Turns the bottom views back on, which btnNextDisabled switched off,
                        // before leaving the screen. When the upload data could not be made, the
                        // screen stays, so the user can tap again.
                        getViewState().setCorrectBottomViewsEnabled(true);
                        if (throwable == null) {
                            getViewState().startDataTransferScreen();
                        } else {
                            Log.e("PersonDataPresenter", "createZip", throwable);
                        }
                    }));
        } else {
            getViewState().setCorrectBottomViewsEnabled(true);
            getViewState().startIntroVideoScreen();
        }
    }

    /**
     * Saves and registers each document that is present. It applies the output XML update only
     * when the incorrect-data choice is set, then builds the zipped encrypted upload. It always
     * returns true, and btnNextClicked does not use the value.
     */
    private boolean createZip() {
        Document mainDocument = DocumentsList.getInstance().getMainDocument();
        Document additionalDocument = DocumentsList.getInstance().getAdditionalDocument();
        AppFileProvider appFileProvider = new AppFileProvider(context);
        if (mainDocument != null) {
            saveData(mainDocument, appFileProvider);
        }
        if (additionalDocument != null) {
            saveData(additionalDocument, appFileProvider);
        }
        // Runs after both documents are saved and before the zip is built, so the update comes
        // ahead of packaging.
        if (SessionDataWrapper.getSessionData().isWrongDataRadioButtonChecked()) {
            XmlUtils.updateOutputXml(context);
        }
        appFileProvider.createZippedEncryptedDataForUpload();
        return true;
    }

    /**
     * Saves one document's package data, then registers it; createZip calls this once for each
     * document that is present.
     */
    private void saveData(Document document, AppFileProvider appFileProvider) {
        appFileProvider.savePackageDataToInternalStorageFolder(document.getDocumentData());
        appFileProvider.registerNewDocumentOnStorage();
    }

    /**
     * Picks the pre-scan variant from the transaction nationality, expecting every object along
     * the session chain to be non-null. A null nationality falls to the default screen: "CHE"
     * gives 2, while any other value or null gives 1.
     */
    public void btnTryAgainClicked() {
        String nationality = SessionDataWrapper.getSessionData().getAuthorizationResponse().getData().getTransaction().getNationality();
        // 2: Swiss pre-scan screen, 1: default pre-scan screen
        if (nationality != null && nationality.equals(IntroPresenter.SWISS_DOCUMENT)) {
            getViewState().startPreScanScreen(IntroPresenter.SWISS_TYPE_SCREEN);
        } else {
            getViewState().startPreScanScreen(IntroPresenter.NON_SWISS_TYPE_SCREEN);
        }
    }

    /**
     * Clears the session flag that createZip checks before updating the output XML; true tells the
     * view the correct-data button is checked.
     */
    public void correctRadioButtonChecked() {
        SessionDataWrapper.getSessionData().setWrongDataRadioButtonChecked(false);
        getViewState().setRadioButtonChecked(true);
    }


    /**
     * Sets the session flag that makes createZip call XmlUtils.updateOutputXml; false tells the
     * view the correct-data button is unchecked.
     */
    public void incorrectRadioButtonChecked() {
        SessionDataWrapper.getSessionData().setWrongDataRadioButtonChecked(true);
        getViewState().setRadioButtonChecked(false);
    }

    /**
     * Disables the bottom views; both branches of btnNextClicked enable them again before
     * navigating.
     */
    public void btnNextDisabled() {
        getViewState().setCorrectBottomViewsEnabled(false);
    }
}
