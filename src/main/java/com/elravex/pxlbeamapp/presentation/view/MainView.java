/*
 * Main screen contract for scanning flow events: starting an additional document scan, opening
 * personal data, an error screen, and scan error or status notifications carrying PackageData. All
 * of them fire once per call.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.elravex.PXLBeamOnBoard.PackageData;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface MainView extends MvpView {
    void startScanningAdditionalDocument();

    void startPersonalDataFragment();

    void showAdditionalDocumentErrorScreen();

    void showScanningErrorNotification(PackageData packageData);

    void showScanningStatusNotification(PackageData packageData);
}
