/*
 * Holds one group of result fields (MRZ or VIZ) as a name to value map, in the order the caller
 * built it.
 */
package com.elravex.pxlbeamapp.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class ResultData {

    private Map<String, String> data = new LinkedHashMap<>();

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }
}
