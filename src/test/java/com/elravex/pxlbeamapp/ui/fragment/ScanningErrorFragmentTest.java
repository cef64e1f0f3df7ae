package com.elravex.pxlbeamapp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.StartApp;
import com.elravex.pxlbeamapp.data.user.DocumentsList;
import com.elravex.pxlbeamapp.presentation.presenter.MainPresenter;
import com.elravex.pxlbeamapp.ui.activity.MainActivity;
import com.elravex.stubs.server.StubServers;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A document the engine cannot read: the counter screen twice, then the security screen. */
@RunWith(RobolectricTestRunner.class)
public class ScanningErrorFragmentTest {

    /** The Swiss ID card with a wrong check digit after the document number. */
    private static final String BAD_CHECK_DIGIT = "IDCHEE123456783<<<<<<<<<<<<<<<\n"
            + "8503127F3512311CHE<<<<<<<<<<<8\n"
            + "MUSTER<<ANNA<MARIA<<<<<<<<<<<<\n";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @BeforeClass
    public static void startServers() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        System.setProperty("pxlbeam.document", ScanSteps.SAMPLE_DOCUMENT);
        MainPresenter.RoutingManager.clearTempDataSubject.onNext(true);
    }

    @Test
    public void unreadableDocumentCountsTheAttemptsThenOffersThePermit() throws Exception {
        ScanSteps.holdDocument(temp.getRoot(), BAD_CHECK_DIGIT);
        MainActivity activity = ScanSteps.startFromDeepLink("123456789");
        ScanSteps.tap(activity, R.id.btn_scan_card);

        for (int remaining = 2; remaining > 0; remaining--) {
            ScanSteps.tap(activity, R.id.btnStartScan);
            assertTrue(ScanSteps.scan(activity) instanceof ScanningErrorFragment);
            assertEquals(String.valueOf(remaining), text(activity, R.id.counterTextView));
            assertTrue(StartApp.texts(activity).contains(activity.getString(R.string.id_bad_mrz_doc_number)));
            // "Erneut versuchen" goes back to the instructions
            ScanSteps.tap(activity, R.id.topButton);
            assertTrue(ScanSteps.current(activity) instanceof PreScanFragment);
        }

        ScanSteps.tap(activity, R.id.btnStartScan);
        assertTrue(ScanSteps.scan(activity) instanceof ScanningErrorFragment);
        assertEquals(activity.getString(R.string.scanning_error_security_txt1), text(activity, R.id.subtitleTextView));
        assertEquals(null, DocumentsList.getInstance().getMainDocument());

        // "Stattdessen Bewilligung scannen": back to the instructions, the next scan is the permit
        ScanSteps.tap(activity, R.id.bottomButton);
        assertTrue(ScanSteps.current(activity) instanceof PreScanFragment);
        assertTrue(MainPresenter.isPermitScanned);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
