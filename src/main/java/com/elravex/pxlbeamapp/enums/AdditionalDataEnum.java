/*
 * Lists the extra contact and address fields, pairing each with a readable label and the key used
 * for it in XML data.
 */
package com.elravex.pxlbeamapp.enums;

public enum AdditionalDataEnum {

    PHONE("Phone","phone"),
    EMAIL("Email","email"),
    COUNTRY("Country","country"),
    CITY("City","city"),
    STREETS("Streets","streets"),
    HOUSE("House","house"),
    APARTMENT("Apartment","apartment");

    private String displayName;
    private String xmlKey;

    /**
     * Both strings are fixed per constant and have no setters, so they never change after class
     * loading.
     */
    private AdditionalDataEnum(String displayName, String xmlKey) {
        this.displayName = displayName;
        this.xmlKey = xmlKey;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getXmlKey() {
        return xmlKey;
    }
}
