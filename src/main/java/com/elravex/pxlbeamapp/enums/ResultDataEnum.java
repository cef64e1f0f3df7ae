/*
 * Pairs each document field taken from a scan with a localized label resource and the key naming
 * that field in XML data.
 */
package com.elravex.pxlbeamapp.enums;

import android.content.Context;

import com.elravex.pxlbeamapp.R;

public enum ResultDataEnum {
    TYPE(R.string.documentType, "documentType"),
    SUBTYPE(R.string.documentSubtype, "documentSubtype"),
    ISSUING_STATE(R.string.issuingState,"documentCountry"),
    LAST_NAME(R.string.surname, "lastName"),
    FIRST_NAMES(R.string.firstName, "firstName"),
    DOCUMENT_NUMBER(R.string.documentNumber, "documentNumber"),
    NATIONALITY(R.string.nationality, "nationality"),
    DATE_OF_BIRTH(R.string.date_of_birth, "dateOfBirth"),
    GENDER(R.string.sex, "gender"),
    EXPIRY_DATE(R.string.date_of_expiry, "expirationDate");

    /**
     * Holds a string resource id, not text. It is resolved only when getDisplayName is given a
     * Context.
     */
    private int displayName;
    private String xmlKey;

    private ResultDataEnum(int displayName, String xmlKey) {
        this.displayName = displayName;
        this.xmlKey = xmlKey;
    }

    /**
     * Resolves the label in the context's current locale on every call, so a null Context throws
     * NullPointerException.
     */
    public String getDisplayName(Context context) {
        return context.getString(displayName);
    }

    public String getXmlKey() {
        return xmlKey;
    }
}
