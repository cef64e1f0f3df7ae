/*
 * The extracted fields of a package in the order they were added, looked up by field id (see
 * Enums). A field id occurs once; adding or setting it again replaces its text.
 */
package com.elravex.PXLBeamOnBoard;

import java.util.ArrayList;
import java.util.List;

public class ExtractDataList {

    /**
     * Answered by getKey for an index outside the list; no field has this id.
     */
    private static final int NO_KEY = -1;

    private final List<ExtractData> entries = new ArrayList<>();

    public int getCount() {
        return entries.size();
    }

    /**
     * The field id at index, or NO_KEY past the end (XmlParser walks one index past the count).
     */
    public int getKey(int index) {
        if (index < 0 || index >= entries.size()) {
            return NO_KEY;
        }
        return entries.get(index).getKey();
    }

    /**
     * The text of the field with this id, "" when the package has none.
     */
    public String getValue(int key) {
        ExtractData entry = find(key);
        return entry != null ? entry.getValue(key) : "";
    }

    public ExtractData getExtractData(int index) {
        return entries.get(index);
    }

    public void addExtractData(int key, String value) {
        setValue(value, key);
    }

    public void setValue(String value, int key) {
        ExtractData entry = find(key);
        if (entry != null) {
            entry.setValue(value);
        } else {
            entries.add(new ExtractData(key, value));
        }
    }

    private ExtractData find(int key) {
        for (ExtractData entry : entries) {
            if (entry.getKey() == key) {
                return entry;
            }
        }
        return null;
    }
}
