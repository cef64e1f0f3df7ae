/*
 * Declares what the QR-scanning screen must do for its presenter: show retry dialogs or an error
 * screen, pass a scanned code back, and start scanning.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface ScanningQrCodeView extends MvpView {

	@StateStrategyType(OneExecutionStateStrategy.class)
	void showTryAgainDialog(int resMessage);

	@StateStrategyType(OneExecutionStateStrategy.class)
	void setBarcodeResult(String authCode);
	/**
	 * AddToEndSingleStrategy keeps only the latest startScanning call, so a reattached view
	 * restarts scanning once.
	 */
	@StateStrategyType(AddToEndSingleStrategy.class)
	void startScanning();

	@StateStrategyType(OneExecutionStateStrategy.class)
	void startScanningErrorBlockerFragment(String errorMessage);
}
