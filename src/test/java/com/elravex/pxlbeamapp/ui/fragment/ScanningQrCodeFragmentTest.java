/*
 * Opens the QR screen on a plainly launched app and feeds hand-built packages straight into the
 * presenter's PxlListener, so no camera or reader runs. One test delivers a start link and expects
 * the intro screen, with the transaction code taken from the link. Another checks the mask
 * window's height against the mask view's own height. The last delivers an empty failed package
 * and expects the QR error screen.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elravex.PXLBeamOnBoard.ExtractDataList;
import com.elravex.PXLBeamOnBoard.FilesDataList;
import com.elravex.PXLBeamOnBoard.LibraryState;
import com.elravex.PXLBeamOnBoard.PackageData;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.StartApp;
import com.elravex.pxlbeamapp.custom.ScanningMaskQr;
import com.elravex.pxlbeamapp.enums.ErrorEnum;
import com.elravex.pxlbeamapp.enums.ErrorType;
import com.elravex.pxlbeamapp.interfaces.PxlListener;
import com.elravex.pxlbeamapp.manager.SessionDataWrapper;
import com.elravex.pxlbeamapp.presentation.presenter.MainPresenter;
import com.elravex.pxlbeamapp.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The QR screen behind the barcode licence: the test passes the licence check itself and hands the
 * app's listener the package the licensed reader would deliver (key 870 = the QR payload).
 */
@RunWith(RobolectricTestRunner.class)
public class ScanningQrCodeFragmentTest extends AppFlow {

    /** Launches the app, lets the engine start and taps "QR-Code scannen". */
    private static MainActivity openQrScreen() {
        MainActivity activity = launch();
        // The licence state is set by hand before btn_top is tapped, and the test asserts that the
        // QR fragment is then shown.
        LibraryState.getInstance().setCurrentState(LibraryState.INITIALIZED);
        activity.findViewById(R.id.btn_top).performClick();
        StartApp.idle();
        assertTrue(current(activity) instanceof ScanningQrCodeFragment);
        return activity;
    }

    /** A barcode package as the reader delivers it. */
    private static PackageData barcode(String payload, int errorCode, int errorType) {
        ExtractDataList data = new ExtractDataList();
        data.addExtractData(870, payload);
        // The fourth argument is 1 only for errorCode 0. The item count comes from data, which is
        // 1 here because exactly one value (key 870) was added.
        return new PackageData(data, errorType, errorCode, errorCode == 0 ? 1 : 0, 0, 0, data.getCount(),
                new FilesDataList());
    }

    private static PxlListener listener(MainActivity activity) {
        // The activity's presenter is read from its private field mMainPresenter; its listener is
        // the one the app registers for recognition results.
        MainPresenter presenter = ReflectionHelpers.getField(activity, "mMainPresenter");
        return presenter.getPxlListener();
    }

    @Test
    public void scannedLinkIsCheckedAndOpensIntro() {
        MainActivity activity = openQrScreen();

        listener(activity).barcodeRecognitionCompleted(
                barcode("https://idchecker.example/start?link=https://idchecker.example/t/123456789", 0, 0));

        assertTrue(idleUntil(() -> current(activity) instanceof IntroFragment));
        // The code kept in the session is 123456789, the last path segment of the link passed in
        // the link parameter.
        assertEquals("123456789", SessionDataWrapper.getSessionData().getCurrentTransactionCode());
    }

    @Test
    public void maskWindowSpansFromAQuarterToTwoThirdsOfItsHeight() {
        MainActivity activity = openQrScreen();
        ScanningMaskQr mask = activity.findViewById(R.id.scanningMask);

        assertTrue(mask.getHeight() > 0);
        // Example: a mask 1200 px high gives a window of 1200 × (2/3 − 1/4) = 500 px; the delta of
        // 1 allows for rounding.
        assertEquals(mask.getHeight() * (2f / 3 - 1f / 4), mask.getQrRectHeight(), 1f);
    }

    @Test
    public void emptyScanOpensTheQrError() {
        MainActivity activity = openQrScreen();

        // An empty payload with the QR timeout code and the retry error type; it must route to the
        // error screen rather than the intro.
        listener(activity).barcodeRecognitionCompleted(
                barcode("", ErrorEnum.QR_TIMEOUT.getErrorCode(), ErrorType.E_USER_ERROR_TYPE_RETRY.getType()));

        assertTrue(idleUntil(() -> current(activity) instanceof ScanningErrorFragment));
        assertTrue(StartApp.texts(activity).contains(activity.getString(R.string.scanning_qr_code_subtitle_error)));
    }
}
