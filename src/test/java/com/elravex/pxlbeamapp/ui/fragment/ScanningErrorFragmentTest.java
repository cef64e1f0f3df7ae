package com.elravex.pxlbeamapp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.StartApp;
import com.elravex.pxlbeamapp.data.user.DocumentsList;
import com.elravex.pxlbeamapp.presentation.presenter.MainPresenter;
import com.elravex.pxlbeamapp.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A document the engine cannot read: the counter screen twice, then the security screen. */
@RunWith(RobolectricTestRunner.class)
public class ScanningErrorFragmentTest extends ScanSteps {

    /** The Swiss ID card with a wrong check digit after the document number. */
    private static final String BAD_CHECK_DIGIT = "IDCHEE123456783<<<<<<<<<<<<<<<\n"
            + "8503127F3512311CHE<<<<<<<<<<<8\n"
            + "MUSTER<<ANNA<MARIA<<<<<<<<<<<<\n";

    @Test
    public void unreadableDocumentCountsTheAttemptsThenOffersThePermit() throws Exception {
        holdDocument(BAD_CHECK_DIGIT);
        MainActivity activity = startFromDeepLink("123456789");
        tap(activity, R.id.btn_scan_card);

        for (int remaining = 2; remaining > 0; remaining--) {
            tap(activity, R.id.btnStartScan);
            assertTrue(scan(activity) instanceof ScanningErrorFragment);
            assertEquals(String.valueOf(remaining), text(activity, R.id.counterTextView));
            assertTrue(StartApp.texts(activity).contains(activity.getString(R.string.id_bad_mrz_doc_number)));
            // "Erneut versuchen" goes back to the instructions
            tap(activity, R.id.topButton);
            assertTrue(current(activity) instanceof PreScanFragment);
        }

        tap(activity, R.id.btnStartScan);
        assertTrue(scan(activity) instanceof ScanningErrorFragment);
        assertEquals(activity.getString(R.string.scanning_error_security_txt1), text(activity, R.id.subtitleTextView));
        assertEquals(null, DocumentsList.getInstance().getMainDocument());

        // "Stattdessen Bewilligung scannen": back to the instructions, the next scan is the permit
        tap(activity, R.id.bottomButton);
        assertTrue(current(activity) instanceof PreScanFragment);
        assertTrue(MainPresenter.isPermitScanned);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
