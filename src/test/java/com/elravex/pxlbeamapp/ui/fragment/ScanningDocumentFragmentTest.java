/*
 * Drives the app from a deep link through the intro screen, the pre-scan instructions and the
 * document scan, then checks which fragment follows. Before the scan is started, each test writes
 * its MRZ next to the sample images with holdDocument. scan() then waits until the scanning screen
 * has been replaced. The assertions read shared singletons afterwards: DocumentsList, the
 * MainPresenter flags, LibraryState and the stored process id. The cases are a Swiss ID card end
 * to end, a pause and resume during the scan, a document type outside the customer's list, and a
 * foreign passport followed by a second document.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.elravex.PXLBeamOnBoard.ConfigScanning;
import com.elravex.PXLBeamOnBoard.FilesDataList;
import com.elravex.PXLBeamOnBoard.LibraryState;
import com.elravex.host.ShadowEngine;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.StartApp;
import com.elravex.pxlbeamapp.data.user.DocumentsList;
import com.elravex.pxlbeamapp.presentation.presenter.MainPresenter;
import com.elravex.pxlbeamapp.ui.activity.MainActivity;
import com.elravex.pxlbeamapp.util.singleton.SharedPreferenceUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** From the intro screen through the pre-scan screen and the document scan to the next screen. */
@RunWith(RobolectricTestRunner.class)
public class ScanningDocumentFragmentTest extends ScanSteps {

    /**
     * The identity-card MRZ with nationality CHE; the other tests derive their variants from it by
     * text replacement.
     */
    static final String SWISS_ID = "IDCHEE123456782<<<<<<<<<<<<<<<\n"
            + "8503127F3512311CHE<<<<<<<<<<<8\n"
            + "MUSTER<<ANNA<MARIA<<<<<<<<<<<<\n";
    /**
     * A passport MRZ whose first line starts with "P<"; its nationality is not CHE, so the app
     * asks for a second document.
     */
    static final String GERMAN_PASSPORT = "P<D<<MUSTERMANN<<ERIKA<<<<<<<<<<<<<<<<<<<<<<\n"
            + "C01X00T478D<<6408125F2702283<<<<<<<<<<<<<<<4\n";

    /**
     * The full path: the fragment at each step, the status texts in the order the scanning screen
     * shows them, and the ConfigScanning the engine received when the scan began.
     */
    @Test
    public void swissIdCardIsScannedFromTheIntroScreenToThePersonData() throws Exception {
        holdDocument(SWISS_ID);
        MainActivity activity = startFromDeepLink("123456789");
        // The message argument names the fragment actually shown if the assertion fails.
        assertTrue(String.valueOf(current(activity)), current(activity) instanceof IntroFragment);

        tap(activity, R.id.btn_scan_card);
        assertTrue(current(activity) instanceof PreScanFragment);
        // the transaction's nationality is CHE: the Swiss variant of the instructions
        assertEquals(View.GONE, activity.findViewById(R.id.txt).getVisibility());
        assertEquals(activity.getString(R.string.prescan_swiss_txt3), ((TextView) activity.findViewById(R.id.txt3)).getText().toString());

        tap(activity, R.id.btnStartScan);
        assertTrue(current(activity) instanceof ScanningDocumentFragment);
        // Both locals are assigned inside the anonymous TextWatcher, so the config goes into a
        // one-slot array rather than a plain variable.
        List<String> statuses = new ArrayList<>();
        ConfigScanning[] started = new ConfigScanning[1];
        ((TextView) activity.findViewById(R.id.tv_scanning_document_status_text)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first status change marks the start of the scan; the engine's job config is
                // read at that moment through reflection on ShadowEngine's static field.
                if (statuses.isEmpty()) {
                    // the scan has begun: what the engine was handed
                    started[0] = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(ShadowEngine.class, "job"), "config");
                }
                statuses.add(s.toString());
            }
        });

        assertTrue(scan(activity) instanceof PersonDataFragment);
        // The success text is expected twice because afterTextChanged fires on every setText call,
        // even when the text repeats.
        assertEquals(List.of(activity.getString(R.string.scan_first_page), activity.getString(R.string.id_hold_still_message),
                activity.getString(R.string.id_detection_done_message), activity.getString(R.string.scan_successful_text),
                activity.getString(R.string.scan_successful_text)), statuses);
        assertEquals("CHE", DocumentsList.getInstance().getMainDocument().getDocumentCountry());
        String processId = SharedPreferenceUtils.getInstance(activity).getProcessId();
        assertFalse(processId.isEmpty());
        assertEquals(processId, started[0].getProcessId());
        assertEquals("123456789", started[0].getTransactionCode());
        FilesDataList files = started[0].getFiles();
        // The engine gets the input XML first, carrying the transaction code as requestId, and the
        // transaction history second, carrying the allowed document list.
        assertEquals("input.xml", files.getFileDescription(0));
        assertTrue(new String(files.getFileData(0), StandardCharsets.UTF_8).contains("<requestId>123456789</requestId>"));
        assertEquals("transaction_history.xml", files.getFileDescription(1));
        assertTrue(new String(files.getFileData(1), StandardCharsets.UTF_8).contains("<allowedDocumentList"));
        // the engine has handed the library back
        assertEquals(LibraryState.INITIALIZED, LibraryState.getInstance().getCurrentState());
        // StartApp.texts gathers the visible texts; the surname from the MRZ must be on the
        // person-data screen.
        assertTrue(StartApp.texts(activity).toString(), StartApp.texts(activity).contains("MUSTER"));
    }

    @Test
    public void scanGoesOnAfterAPauseWithoutStop() throws Exception {
        holdDocument(SWISS_ID);
        MainActivity activity = startFromDeepLink("123456789");
        tap(activity, R.id.btn_scan_card);
        tap(activity, R.id.btnStartScan);
        // a dialog over the scan screen: paused, not stopped
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Only onPause and onResume are called, never onStop, so the scan must carry on to the
        // person-data screen by itself.
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        assertTrue(scan(activity) instanceof PersonDataFragment);
    }

    @Test
    public void documentThatIsNotOnTheCustomersListIsRefused() throws Exception {
        // a residence permit (code A): the customer's list takes passports and identity cards only
        holdDocument(SWISS_ID.replace("IDCHE", "ARCHE"));
        MainActivity activity = startFromDeepLink("123456789");
        tap(activity, R.id.btn_scan_card);
        tap(activity, R.id.btnStartScan);
        // The screen that follows is not asserted, only that the refusal text is shown somewhere.
        scan(activity);
        assertTrue(StartApp.texts(activity).toString(),
                StartApp.texts(activity).contains(activity.getString(R.string.id_not_in_a_list)));
    }

    /**
     * The first scan of a non-Swiss passport leads to the second pre-scan screen. Scanning a
     * passport again there is refused. A Swiss ID card is then taken as the additional document,
     * and the passport stays the main one.
     */
    @Test
    public void foreignPassportAsksForASecondDocumentAndASecondPassportIsBlocked() throws Exception {
        holdDocument(GERMAN_PASSPORT);
        MainActivity activity = startFromDeepLink("987654321");
        tap(activity, R.id.btn_scan_card);
        // nationality DEU: the general instructions
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt).getVisibility());
        tap(activity, R.id.btnStartScan);
        assertTrue(scan(activity) instanceof PreScanSecondFragment);
        // Value 40 of the main document's extract data holds the document kind; it is checked
        // again at the end to show the second scan did not replace it.
        assertEquals("passport", DocumentsList.getInstance().getMainDocument().getDocumentData().getData().getValue(40));

        tap(activity, R.id.btnStartScan);
        assertTrue(scan(activity) instanceof ScanningErrorFragment);
        assertTrue(StartApp.texts(activity).contains(activity.getString(R.string.id_wrong_document_error)));
        // The refused second passport leaves the additional-document flag unset.
        assertFalse(MainPresenter.isAdditionalDocument);

        // "Stop" leads back to the second pre-scan screen, where the Swiss ID card is accepted
        tap(activity, R.id.topButton);
        assertTrue(current(activity) instanceof PreScanSecondFragment);
        // The folder is rewritten before the start tap, so the next scan reads the Swiss card.
        holdDocument(SWISS_ID);
        tap(activity, R.id.btnStartScan);
        assertTrue(scan(activity) instanceof PersonDataFragment);
        assertTrue(MainPresenter.isAdditionalDocument);
        assertEquals("CHE", DocumentsList.getInstance().getAdditionalDocument().getDocumentCountry());
        assertEquals("passport", DocumentsList.getInstance().getMainDocument().getDocumentData().getData().getValue(40));
    }
}
