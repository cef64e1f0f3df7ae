/*
 * Gson model for the backend's reply to the attach (upload and status change) call.
 */
package com.elravex.pxlbeamapp.data.pojo.changestatusresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfirmResponse {

    @SerializedName("status")
    @Expose
    private int status;

    public int getStatus() {
        return status;
    }
}
