/*
 * Session-wide state for one user flow: authorization result, current transaction code, deep-link
 * origin, allowed-document XML bytes and a radio-button flag, with reset to clear session values.
 */
package com.elravex.pxlbeamapp.manager;

import com.elravex.pxlbeamapp.data.pojo.authorization.AuthorizationResponse;

public interface ISessionData {

    AuthorizationResponse getAuthorizationResponse();

    void setAuthorizationResponse(AuthorizationResponse authorizationResponse);

    String getCurrentTransactionCode();

    void setCurrentTransactionCode(String currentTransactionCode);

    boolean isFromDeepLink();

    void setFromDeepLink(boolean fromDeepLink);

    void reset();

    byte[] getAllowedDocumentXml();

    void setAllowedDocumentXml(byte[] allowedDocumentXml);

    boolean isWrongDataRadioButtonChecked();

    void setWrongDataRadioButtonChecked(boolean isWrongDataRadioButtonChecked);
}
