/*
 * Gson model for the face verification reply, holding a transaction id, a result XML string,
 * avatar image data as a string and an error code. The JSON names come from @SerializedName, and
 * @Expose matters only when Gson is set to honor it. The setters let code build or change
 * instances outside deserialization.
 */
package com.elravex.pxlbeamapp.data.pojo.faceverification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FaceVerificationResponse {

    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    @SerializedName("resultXML")
    @Expose
    private String resultXML;
    @SerializedName("faceAvatarImageData")
    @Expose
    private String faceAvatarImageData;
    @SerializedName("errorCode")
    @Expose
    private String errorCode;

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setResultXML(String resultXML) {
        this.resultXML = resultXML;
    }

    public void setFaceAvatarImageData(String faceAvatarImageData) {
        this.faceAvatarImageData = faceAvatarImageData;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getResultXML() {
        return resultXML;
    }

    public String getFaceAvatarImageData() {
        return faceAvatarImageData;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
