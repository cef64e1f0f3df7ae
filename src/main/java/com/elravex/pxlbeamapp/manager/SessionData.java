/*
 * Plain in-memory holder implementing ISessionData; getters return exactly what the setters
 * stored, with no copying, validation or synchronization.
 */
package com.elravex.pxlbeamapp.manager;

import com.elravex.pxlbeamapp.data.pojo.authorization.AuthorizationResponse;

public class SessionData implements ISessionData {

    private AuthorizationResponse authorizationResponse;
    private String transactionCode;
    private boolean fromDeepLink;
    /**
     * The array is kept by reference, so later writes by the caller to that array show through the
     * getter.
     */
    private byte[] allowedDocumentXml;
    /**
     * Not touched by reset, so it keeps its value across sessions until it is set explicitly.
     */
    private boolean isWrongDataRadioButtonChecked;

    @Override
    public AuthorizationResponse getAuthorizationResponse() {
        return authorizationResponse;
    }

    @Override
    public void setAuthorizationResponse(AuthorizationResponse authorizationResponse) {
        this.authorizationResponse = authorizationResponse;
    }

    @Override
    public String getCurrentTransactionCode() {
        return transactionCode;
    }

    @Override
    public void setCurrentTransactionCode(String currentTransactionCode) {
        this.transactionCode = currentTransactionCode;
    }

    @Override
    public boolean isFromDeepLink() {
        return fromDeepLink;
    }

    @Override
    public boolean isWrongDataRadioButtonChecked() {
        return isWrongDataRadioButtonChecked;
    }

    @Override
    public void setWrongDataRadioButtonChecked(boolean isWrongDataRadioButtonChecked) {
        this.isWrongDataRadioButtonChecked = isWrongDataRadioButtonChecked;
    }

    @Override
    public void setFromDeepLink(boolean fromDeepLink) {
        this.fromDeepLink = fromDeepLink;
    }

    @Override
    public byte[] getAllowedDocumentXml() {
        return allowedDocumentXml;
    }

    @Override
    public void setAllowedDocumentXml(byte[] allowedDocumentXml) {
        this.allowedDocumentXml = allowedDocumentXml;
    }

    /**
     * Clears everything except isWrongDataRadioButtonChecked; fromDeepLink goes back to false and
     * the other fields become null.
     */
    @Override
    public void reset() {
        authorizationResponse = null;
        transactionCode = null;
        fromDeepLink = false;
        allowedDocumentXml = null;
    }
}
