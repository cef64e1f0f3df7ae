/*
 * Holds person fields as three key/value maps, mrz, viz and metadata, and merges the first two
 * through getData. LinkedHashMap keeps insertion order, so callers iterating the result see keys
 * in the order they were added.
 */
package com.elravex.pxlbeamapp.data.pojo.xmlpersondata;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class XMLPersonData {

    private Map<String, String> mrz = new LinkedHashMap<>();
    private Map<String, String> viz = new LinkedHashMap<>();
    private Map<String, String> metadata = new LinkedHashMap<>();

    public Map<String, String> getMrz() {
        return mrz;
    }

    public void setMrz(Map<String, String> mrz) {
        this.mrz = mrz;
    }

    public Map<String, String> getViz() {
        return viz;
    }

    public void setViz(Map<String, String> viz) {
        this.viz = viz;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    /**
     * Returns viz when mrz is empty. Otherwise it fills each blank mrz value from viz under the
     * same key and returns mrz, changing the stored map in place. For example, mrz {name:""} with
     * viz {name:"A"} yields {name:"A"}, and a key missing from viz becomes null.
     */
    public Map<String, String> getData() {
        if (getMrz().isEmpty()) {
            return getViz();
        } else {
            for (Map.Entry<String, String> entry : getMrz().entrySet()) {
                if (TextUtils.isEmpty(entry.getValue())) {
                    getMrz().put(entry.getKey(), getViz().get(entry.getKey()));
                }
            }
            return getMrz();
        }
    }
}
