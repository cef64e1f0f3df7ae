/*
 * Drives MainPresenter with ID-recognition results and records, in order, each command the
 * presenter sends to its view as a string in commands. setUp builds the presenter with a new
 * BusinessRulesManager and PxlListener and attaches the recording view. After each
 * processIdRecognitionCompleted call the test idles the main looper, so anything the presenter
 * posts there has run before the assertions. The DocumentsList singleton and MainPresenter's
 * static flags outlive a test, so tearDown resets them through the routing subject before
 * destroying the presenter.
 */
package com.elravex.pxlbeamapp.presentation.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elravex.PXLBeamOnBoard.PackageData;
import com.elravex.pxlbeamapp.data.user.DocumentsList;
import com.elravex.pxlbeamapp.interfaces.PxlListener;
import com.elravex.pxlbeamapp.manager.BusinessRulesManager;
import com.elravex.pxlbeamapp.presentation.view.MainView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ID results reach the documents and the business rules pick the next screen. */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {

    /**
     * The assertions compare the whole list, so an extra, missing or reordered view call fails the
     * test.
     */
    private final List<String> commands = new ArrayList<>();
    /** Held here: Moxy keeps its views only weakly. */
    private final RecordingView view = new RecordingView();
    private MainPresenter presenter;

    @Before
    public void setUp() {
        presenter = new MainPresenter(new BusinessRulesManager(), new PxlListener());
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        // Publishing true here empties DocumentsList and resets MainPresenter's static flags, as
        // the first test checks at its end, so one test's documents cannot carry into the next.
        MainPresenter.RoutingManager.clearTempDataSubject.onNext(true);
        presenter.onDestroy();
    }

    @Test
    public void foreignIdIsStoredAndAsksForSecondScanThenSwissPermitIsAccepted() {
        // A DEU ID card with the MRZ flag "true". The business rules answer it by asking for a
        // second document.
        PackageData foreignId = document("ID", "DEU", "true");
        // an image the engine could not take comes without data
        foreignId.getFiles().addFilesData(31, "faceImage", null);
        presenter.processIdRecognitionCompleted(foreignId);
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(foreignId, DocumentsList.getInstance().getMainDocument().getDocumentData());
        // Each result brings one status notification first, then the routing command.
        assertEquals(List.of("status", "startScanningAdditionalDocument"), commands);

        commands.clear();
        // Set by hand, so the next result counts as the second scan and goes to the additional
        // slot.
        MainPresenter.isPermitScanned = true;
        PackageData swissPermit = document("PERMIT", "CHE", "true");
        presenter.processIdRecognitionCompleted(swissPermit);
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(swissPermit, DocumentsList.getInstance().getAdditionalDocument().getDocumentData());
        assertTrue(MainPresenter.isAdditionalDocument);
        assertEquals(List.of("status", "startPersonalDataFragment"), commands);

        // The three asserts after this line show that the one signal clears the stored documents
        // and both static flags.
        MainPresenter.RoutingManager.clearTempDataSubject.onNext(true);
        assertNull(DocumentsList.getInstance().getMainDocument());
        assertFalse(MainPresenter.isPermitScanned);
        assertFalse(MainPresenter.isAdditionalDocument);
    }

    @Test
    public void rejectedAdditionalDocumentAndErrorPackageStoreNothingNew() {
        // A FRA passport as the main document again leads to startScanningAdditionalDocument.
        presenter.processIdRecognitionCompleted(document("PASSPORT", "FRA", "true"));
        shadowOf(Looper.getMainLooper()).idle();
        MainPresenter.isPermitScanned = true;
        // A second passport (ITA) is refused as the additional document: the view gets
        // showAdditionalDocumentErrorScreen, and isAdditionalDocument stays false.
        presenter.processIdRecognitionCompleted(document("PASSPORT", "ITA", "true"));
        // A package from the error constructor yields only "error", with no status before it, and
        // nothing is stored.
        presenter.processIdRecognitionCompleted(new PackageData(null, 1, 204, 0, 0, 0, 0, null));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("status", "startScanningAdditionalDocument",
                "status", "showAdditionalDocumentErrorScreen", "error"), commands);
        assertFalse(MainPresenter.isAdditionalDocument);
    }

    /**
     * Builds a result whose extracted data holds the three strings under the keys the business
     * rules read. It has no files.
     */
    private static PackageData document(String type, String country, String hasMrz) {
        PackageData packageData = new PackageData();
        packageData.getData().addExtractData(40, type);
        packageData.getData().addExtractData(42, country);
        packageData.getData().addExtractData(125, hasMrz);
        return packageData;
    }

    /**
     * Records each MainView call by its name. The notifications ignore the package they are given.
     */
    private class RecordingView implements MainView {
        @Override
        public void startScanningAdditionalDocument() {
            commands.add("startScanningAdditionalDocument");
        }

        @Override
        public void startPersonalDataFragment() {
            commands.add("startPersonalDataFragment");
        }

        @Override
        public void showAdditionalDocumentErrorScreen() {
            commands.add("showAdditionalDocumentErrorScreen");
        }

        @Override
        public void showScanningErrorNotification(PackageData packageData) {
            commands.add("error");
        }

        @Override
        public void showScanningStatusNotification(PackageData packageData) {
            commands.add("status");
        }
    }
}
