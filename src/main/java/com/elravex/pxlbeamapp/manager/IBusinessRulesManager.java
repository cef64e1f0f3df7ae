/*
 * Contract for deciding whether a second document scan is required and whether that document is
 * accepted.
 */
package com.elravex.pxlbeamapp.manager;

public interface IBusinessRulesManager {

    boolean isNeedSecondScanning();

    boolean isAdditionalDocumentValid();
}
