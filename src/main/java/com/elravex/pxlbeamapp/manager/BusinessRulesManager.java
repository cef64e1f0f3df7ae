/*
 * Decides, from the data extracted from scanned documents in DocumentsList, whether a second
 * document must be scanned and whether that second document is acceptable. Each check wraps a
 * document's ExtractDataList in a DocumentContract, which resolves the country and document type
 * once and derives fixed boolean categories from them. Categories split on whether the country
 * equals CHE ignoring case, so any other or missing country counts as the EU variant. Both checks
 * return false when the documents they need are absent.
 */
package com.elravex.pxlbeamapp.manager;

import android.text.TextUtils;

import com.elravex.PXLBeamOnBoard.Enums;
import com.elravex.PXLBeamOnBoard.ExtractDataList;
import com.elravex.pxlbeamapp.data.user.Document;
import com.elravex.pxlbeamapp.data.user.DocumentsList;

public class BusinessRulesManager implements IBusinessRulesManager {

    private static final String ID = "id";
    private static final String PASSPORT = "passport";
    private static final String PERMIT = "permit";
    private static final String CHE = "CHE";

    @Override
    public boolean isNeedSecondScanning() {
        // Only the main document is consulted here; any additional document is ignored.
        Document mainDocument = DocumentsList.getInstance().getMainDocument();
        if (mainDocument != null) {
            ExtractDataList extractDataList = mainDocument.getDocumentData().getData();
            DocumentContract documentContract = new DocumentContract(extractDataList);
            // Example: country null and type 'id' give isSwissDoc false, so isIdEU is true and a
            // second scan is required; a Swiss passport, Swiss ID or Swiss MRZ permit returns
            // false.
            return documentContract.isPaperPermit() || documentContract.isPassportEU() || documentContract.isIdEU();
        }
        return false;
    }

    @Override
    public boolean isAdditionalDocumentValid() {
        Document mainDocument = DocumentsList.getInstance().getMainDocument();
        Document additionalDocument = DocumentsList.getInstance().getAdditionalDocument();

        // Both documents are required; if either is missing the method falls through to false.
        if (mainDocument != null && additionalDocument != null) {
            ExtractDataList mainDataList = mainDocument.getDocumentData().getData();
            ExtractDataList additionalDataList = additionalDocument.getDocumentData().getData();
            DocumentContract mainDocumentContract = new DocumentContract(mainDataList);
            DocumentContract additionalDocumentContract = new DocumentContract(additionalDataList);

            boolean isAdditionalDocumentCHE = additionalDocumentContract.isPassportCHE() ||
                    additionalDocumentContract.isIdCHE() ||
                    additionalDocumentContract.isPlasticPermitCHE();

            // A non-Swiss passport or ID as main accepts a paper permit or any Swiss document; two
            // non-Swiss passports are rejected.
            if ((mainDocumentContract.isPassportEU() || mainDocumentContract.isIdEU()) &&
                    (additionalDocumentContract.isPaperPermit() || isAdditionalDocumentCHE)) {
                return true;
                // если главный документ - бумажный пермиш, то верифици идб/пасспорт всех стран либо пластиковый пермиш швейцарии
            } else if (mainDocumentContract.isPaperPermit() &&
                    (additionalDocumentContract.isIdAll() || additionalDocumentContract.isPassportAll() ||
                            additionalDocumentContract.isPlasticPermitCHE())) {
                // A paper-permit main accepts a passport or ID from any country, or a Swiss MRZ
                // permit, but not another paper permit.
                return true;
            }
        }
        return false;
    }

    /**
     * Snapshot of one document's categories; all flags are final and computed in the constructor,
     * so later changes to the data list are not reflected.
     */
    private class DocumentContract {

        private final String country;
        private final boolean isSwissDoc;
        private final boolean hasMrz;

        private final String docType;
        private final boolean isPaperPermit;
        private final boolean isPlasticPermitCHE;

        private final boolean isPassportAll;
        private final boolean isPassportEU;
        private final boolean isPassportCHE;

        private final boolean isIdAll;
        private final boolean isIdEU;
        private final boolean isIdCHE;

        DocumentContract(ExtractDataList dataList) {
            this.country = extractCountry(dataList);
            this.docType = extractDocumentType(dataList);
            // A null or empty country makes isSwissDoc false, which routes the document into the
            // non-Swiss flags.
            this.isSwissDoc = !TextUtils.isEmpty(getCountry()) && CHE.equalsIgnoreCase(getCountry());
            // 125: MRZ present flag
            this.hasMrz = Boolean.parseBoolean(dataList.getValue(Enums.EContentField_MD_HasMrz));
            // parseBoolean yields true only for the text 'true' in any case, so a missing value
            // means no MRZ, and such a permit counts as paper whatever its country.
            isPaperPermit = !isHasMrz() && PERMIT.equalsIgnoreCase(getDocType());
            // A non-Swiss permit that has an MRZ matches neither permit flag.
            this.isPlasticPermitCHE = isSwissDoc() && isHasMrz() && PERMIT.equalsIgnoreCase(getDocType());

            // A null docType makes every equalsIgnoreCase call here false, leaving all type flags
            // false.
            this.isPassportAll = PASSPORT.equalsIgnoreCase(getDocType());
            this.isPassportEU = !isSwissDoc() && PASSPORT.equalsIgnoreCase(getDocType());
            this.isPassportCHE = isSwissDoc() && PASSPORT.equalsIgnoreCase(getDocType());

            this.isIdAll = ID.equalsIgnoreCase(getDocType());
            this.isIdEU = !isSwissDoc() && ID.equalsIgnoreCase(getDocType());
            this.isIdCHE = isSwissDoc() && ID.equalsIgnoreCase(getDocType());
        }

        boolean isIdCHE() {
            return isIdCHE;
        }

        boolean isPassportCHE() {
            return isPassportCHE;
        }

        String getCountry() {
            return country;
        }

        boolean isSwissDoc() {
            return isSwissDoc;
        }

        boolean isHasMrz() {
            return hasMrz;
        }

        String getDocType() {
            return docType;
        }

        boolean isPaperPermit() {
            return isPaperPermit;
        }

        boolean isPlasticPermitCHE() {
            return isPlasticPermitCHE;
        }

        boolean isPassportEU() {
            return isPassportEU;
        }

        boolean isIdEU() {
            return isIdEU;
        }

        boolean isPassportAll() {
            return isPassportAll;
        }

        boolean isIdAll() {
            return isIdAll;
        }

        // Country code, falling back to the issuing administrative division code; null if neither is present
        private String extractCountry(ExtractDataList extractDataList) {
            // Example: key 42 empty and key 112 'CHE' returns 'CHE'; when both are empty the
            // result is null, never an empty string.
            String countryCode = extractDataList.getValue(Enums.EContentField_MRZ_IssuingState);
            String issuingDivisionCode = extractDataList.getValue(Enums.EContentField_VIZ_IssuingState);

            if (TextUtils.isEmpty(countryCode) && TextUtils.isEmpty(issuingDivisionCode)) {
                countryCode = null;
            } else if (TextUtils.isEmpty(countryCode)) {
                countryCode = issuingDivisionCode;
            }

            return countryCode;
        }

        // ID type, falling back to the extracted document type; null if neither is present
        private String extractDocumentType(ExtractDataList extractDataList) {
            // Same fallback as extractCountry: key 40 wins when non-empty, otherwise key 110, and
            // null when both are empty.
            String docType = extractDataList.getValue(Enums.EContentField_MRZ_DocumentCode);
            String extractedDocType = extractDataList.getValue(Enums.EContentField_VIZ_Type);

            if (TextUtils.isEmpty(docType) && TextUtils.isEmpty(extractedDocType)) {
                docType = null;
            } else if (TextUtils.isEmpty(docType)) {
                docType = extractedDocType;
            }

            return docType;
        }
    }
}
