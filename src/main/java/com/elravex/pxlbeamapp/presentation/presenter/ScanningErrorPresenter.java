/*
 * Sets up the scanning error screen for one of four states and maps its two buttons to navigation.
 * Until setState is called, state keeps Java's default of 0, so the buttons act as in the counter
 * state. In the security state the bottom button sets the static MainPresenter.isPermitScanned to
 * true, which changes where the top button leads on a later security error.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import android.util.Log;

import com.arellomobile.mvp.InjectViewState;
import com.elravex.pxlbeamapp.manager.IScanningErrorManager.ScanningErrorResponse.FragmentToShow;
import com.elravex.pxlbeamapp.presentation.view.ScanningErrorView;

@InjectViewState
public class ScanningErrorPresenter extends BasePresenter<ScanningErrorView> {
    private static final String TAG = "ScanningErrorPresenter";
    // 0: counter, 1: security, 2: blocker, 3: QR blocker
    private int state;

    public void setState(int state) {
        this.state = state;
        switch (state) {
            case FragmentToShow.COUNTER:
                getViewState().setCounterStateViews();
                break;
            case FragmentToShow.SECURITY:
                getViewState().setSecurityStateViews();
                break;
            case FragmentToShow.BLOCKER:
                getViewState().setBlockerStateViews();
                break;
            case FragmentToShow.QR:
                getViewState().setQrBlockerStateViews();
                break;
            default:
                Log.d(TAG, "setState: unexpected state " + state);
                break;
        }
    }

    public void topButtonClicked() {
        switch (state) {
            case FragmentToShow.COUNTER:
                getViewState().popBackStack();
                break;
            case FragmentToShow.SECURITY:
                // Reads the static flag that bottomButtonClicked sets: true leads to scanning the
                // second document, and false leads to the personal data screen.
                if (MainPresenter.isPermitScanned) {
                    getViewState().startScanningSecondDocument();
                } else {
                    getViewState().startPersonalDataScreen();
                }
                break;
            case FragmentToShow.BLOCKER:
            case FragmentToShow.QR:
                getViewState().popBackStack();
                break;
            default:
                Log.d(TAG, "topButtonClicked: unexpected state " + state);
                break;
        }
    }

    /**
     * Only the security state reacts; in every other state the bottom button does nothing.
     */
    public void bottomButtonClicked() {
        if (state == FragmentToShow.SECURITY) {
            MainPresenter.isPermitScanned = true;
            getViewState().popBackStack();
        }
    }
}
