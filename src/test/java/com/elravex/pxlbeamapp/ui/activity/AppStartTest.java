/*
 * Launches MainActivity through StartApp with a launcher intent, after registering shared storage
 * so the app has an OBB folder. The splash screen is checked in both cases of the main expansion
 * file. Without the file it starts ObbDownloaderService and extracts nothing. With the file as a
 * zip of the three resource archives it unpacks each one, byte for byte, into AppFileProvider's
 * resources path and starts no service. Other tests launch twice on a single-thread computation
 * scheduler, lock and unlock the toolbar, and open drawer entries with pick. Each test also gets
 * AppFlow's reset of schedulers and session data.
 */
package com.elravex.pxlbeamapp.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.StartApp;
import com.elravex.pxlbeamapp.data.user.Document;
import com.elravex.pxlbeamapp.data.user.DocumentsList;
import com.elravex.pxlbeamapp.service.ObbDownloaderService;
import com.elravex.pxlbeamapp.ui.fragment.AboutFragment;
import com.elravex.pxlbeamapp.ui.fragment.AppFlow;
import com.elravex.pxlbeamapp.ui.fragment.AuthorizationFragment;
import com.elravex.pxlbeamapp.ui.fragment.StartFragment;
import com.elravex.pxlbeamapp.ui.fragment.WebFragment;
import com.elravex.pxlbeamapp.util.AppFileProvider;
import com.google.android.vending.expansion.downloader.Helpers;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app starts on the Start screen (from a deep link: StartFragmentTest); the splash extracts
 * the expansion file or starts its download; the drawer opens its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppFlow {
    /**
     * The archive names the expansion zip holds, which must also appear in the resources folder
     * after extraction.
     */
    private static final String[] OBB_ZIPS = {"descriptors.zip", "svm_models.zip", "tessdata.zip"};

    /** A device with shared storage: the app has an OBB folder. */
    @Before
    public void sharedStorage() {
        // Without an external dir the shadowed device has no shared storage, so no OBB path could
        // be resolved.
        ShadowEnvironment.addExternalDir("sdcard");
    }

    /** The shared storage folder outlives the test: the expansion file goes with it. */
    @After
    public void tearDown() {
        DocumentsList.getInstance().resetDocuments();
        // Deleting the file keeps the download test independent: that test needs the file absent,
        // and the extraction test leaves it behind.
        expansionFile().delete();
    }

    /** The main expansion file (version 49) the splash looks for, in the app's OBB folder. */
    private static File expansionFile() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolved with the downloader library's Helpers, so the test writes and deletes the same
        // path the library computes for this app.
        return new File(Helpers.generateSaveFileName(app, Helpers.getExpansionAPKFileName(app, true, 49)));
    }

    private static MainActivity launch() {
        // MAIN with LAUNCHER and no data, so the Start screen is reached without a deep link.
        return (MainActivity) StartApp.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void launcherReachesStartScreenAndStartsDownloadWithoutExpansionFile() {
        MainActivity activity = launch();

        assertTrue(activity.getRouter().getCurrentFragment() instanceof StartFragment);
        List<String> texts = StartApp.texts(activity);
        // The failure message lists every visible text, which helps when a label changes.
        assertTrue(texts.toString(), texts.contains("QR-Code scannen"));
        assertTrue(texts.toString(), texts.contains("Transaktionsnummer eingeben"));
        // The first service started after launch must be the OBB downloader.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ObbDownloaderService.class.getName(), service.getComponent().getClassName());
        for (String zip : OBB_ZIPS) {
            // No expansion file, so none of the archives may appear in the resources folder.
            assertFalse(zip, new File(new AppFileProvider(activity).getResourcesPath(), zip).exists());
        }
    }

    @Test
    public void expansionFileIsExtractedIntoResources() throws Exception {
        File obb = expansionFile();
        // The fresh external storage has no OBB folder yet.
        obb.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            for (String name : OBB_ZIPS) {
                zip.putNextEntry(new ZipEntry(name));
                // Each entry holds its own name as content, so entries swapped or truncated during
                // extraction fail the byte comparison.
                zip.write(name.getBytes(StandardCharsets.UTF_8));
            }
        }

        MainActivity activity = launch();

        for (String name : OBB_ZIPS) {
            File extracted = new File(new AppFileProvider(activity).getResourcesPath(), name);
            assertArrayEquals(name, name.getBytes(StandardCharsets.UTF_8), Files.readAllBytes(extracted.toPath()));
        }
        // With the file present, no download is started.
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }

    /** The app started again in its process (a restored main screen restarts it) on a one-thread pool. */
    @Test
    public void secondStartWhoseInitGetsTheSameThreadReachesStartScreen() {
        ExecutorService oneThread = Executors.newSingleThreadExecutor();
        // Every computation-scheduler task runs on this one thread, so the second launch's
        // start-up work lands on the thread the first launch already used.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.from(oneThread));
        try {
            launch();
            assertTrue(launch().getRouter().getCurrentFragment() instanceof StartFragment);
        } finally {
            // Done in finally, so later tests get the default schedulers even when the assertion
            // fails.
            RxJavaPlugins.setComputationSchedulerHandler(null);
            oneThread.shutdown();
        }
    }

    @Test
    public void unlockedToolbarGetsItsButtonsBack() {
        MainActivity activity = launch();
        View hamburger = activity.findViewById(R.id.hamburger);
        View back = activity.findViewById(R.id.backButton);

        // Locking removes the click listeners from both the hamburger and the back button.
        // Unlocking must attach both again.
        activity.lockToolbarAndDrawer(true);
        assertFalse(hamburger.hasOnClickListeners() || back.hasOnClickListeners());

        activity.lockToolbarAndDrawer(false);
        assertTrue(hamburger.hasOnClickListeners() && back.hasOnClickListeners());
    }

    @Test
    public void drawerEntryOpensItsScreenAndRepickingIsNoOp() {
        MainActivity activity = launch();

        pick(activity, "Über");
        Fragment about = activity.getRouter().getCurrentFragment();
        assertTrue(about instanceof AboutFragment);
        // Back-stack depth after the first pick, kept to prove that picking the same entry again
        // adds no transaction.
        int entries = activity.getSupportFragmentManager().getBackStackEntryCount();

        pick(activity, "Über");
        // The same fragment instance: picking the open screen neither replaces it nor pushes onto
        // the back stack.
        assertSame(about, activity.getRouter().getCurrentFragment());
        assertEquals(entries, activity.getSupportFragmentManager().getBackStackEntryCount());

        pick(activity, "Hilfe");
        assertTrue(activity.getRouter().getCurrentFragment() instanceof WebFragment);
    }

    @Test
    public void drawerAsksBeforeClearingScannedDocument() {
        MainActivity activity = launch();
        // A stored main document makes the drawer ask for confirmation before it leaves the
        // current flow.
        DocumentsList.getInstance().setMainDocument(new Document());

        pick(activity, "Transaktionsnummer eingeben");
        // While the dialog is open, the screen has not changed yet.
        assertTrue(activity.getRouter().getCurrentFragment() instanceof StartFragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // btn_left confirms: the PIN pad opens and the stored main document is cleared.
        dialog.findViewById(R.id.btn_left).performClick();
        StartApp.idle();
        assertTrue(activity.getRouter().getCurrentFragment() instanceof AuthorizationFragment);
        assertNull(DocumentsList.getInstance().getMainDocument());
    }

    /** Opens the drawer with the hamburger and taps the menu row with the label. */
    private static void pick(MainActivity activity, String label) {
        // Each click is followed by idling, so the drawer opens and the fragment transaction is
        // done before the next step.
        activity.findViewById(R.id.hamburger).performClick();
        StartApp.idle();
        RecyclerView menu = activity.findViewById(R.id.menuRecycler);
        // Only rows the RecyclerView has laid out are its children, so an entry scrolled out of
        // view would not be found.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            // contentEquals compares the label with the CharSequence text directly, whatever
            // CharSequence type the TextView holds.
            if (label.contentEquals(((TextView) row.findViewById(R.id.navigation_item_text)).getText())) {
                row.performClick();
                StartApp.idle();
                return;
            }
        }
        // Fails with the missing label rather than leaving the test on the wrong screen.
        throw new AssertionError("No drawer entry " + label);
    }
}
