/*
 * Declares what a presenter can ask of the document-scanning screen. It can start scanning with
 * two XML byte arrays, or open one of three error screens: counter, security or blocker.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface ScanningDocumentView extends MvpView {
    /**
     * Kept for replay, so a recreated view restarts scanning with the last arrays.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void prepareViewsAndStartScanning(byte[] inputXMLBytes, byte[] allowedDocumentXml);

    /**
     * Error screens open once and are not reopened on replay.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void startScanningErrorCounterFragment(String message, int remainingAttempts);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startScanningErrorSecurityFragment(String message);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startScanningErrorBlockerFragment(String message);
}
