/*
 * Gson model for the backend's code check reply: a status and the transaction (its code and the
 * holder's nationality) with the customer whose allowed-document list URL ends in ?h=<hash>.
 */
package com.elravex.pxlbeamapp.data.pojo.authorization;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson fills fields by their SerializedName. A key absent from the reply leaves status at 0 and
 * the nested objects null.
 */
public class AuthorizationResponse {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("data")
    @Expose
    private Data data;

    public int getStatus() {
        return status;
    }

    /**
     * Null when the reply has no "data" object, so getData().getTransaction() needs a null check
     * first.
     */
    public Data getData() {
        return data;
    }

    /**
     * The nested classes are static, so Gson can create them without an outer instance.
     */
    public static class Data {

        @SerializedName("transaction")
        @Expose
        private Transaction transaction;
        @SerializedName("customer")
        @Expose
        private Customer customer;

        public Transaction getTransaction() {
            return transaction;
        }

        public Customer getCustomer() {
            return customer;
        }
    }

    public static class Transaction {

        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("nationality")
        @Expose
        private String nationality;

        public String getCode() {
            return code;
        }

        public String getNationality() {
            return nationality;
        }
    }

    public static class Customer {

        @SerializedName("allowedDocumentList")
        @Expose
        private String allowedDocumentList;

        /**
         * Returns the URL exactly as sent; any hash is not split off here.
         */
        public String getAllowedDocumentList() {
            return allowedDocumentList;
        }
    }
}
