/*
 * Gson model for the public key reply, holding a transaction id and a public key string read from
 * the JSON names transaction_id and publicKey.
 */
package com.elravex.pxlbeamapp.data.pojo.faceverification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServerPublicKeyResponse {

    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    @SerializedName("publicKey")
    @Expose
    private String publicKey;

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getPublicKey() {
        return publicKey;
    }
}
