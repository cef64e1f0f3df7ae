/*
 * One extracted field of a package: the field id (see Enums) and its text.
 */
package com.elravex.PXLBeamOnBoard;

public class ExtractData {

    private final int key;
    private String value;

    ExtractData(int key, String value) {
        this.key = key;
        this.value = value;
    }

    int getKey() {
        return key;
    }

    /**
     * The text of this field when key names it, else "".
     */
    public String getValue(int key) {
        return this.key == key && value != null ? value : "";
    }

    void setValue(String value) {
        this.value = value;
    }
}
