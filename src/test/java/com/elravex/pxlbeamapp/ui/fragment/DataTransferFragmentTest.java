/*
 * Opens the app from a deep link for CODE and waits until the Start screen enables its bottom
 * button, the point at which the session holds the checked transaction. zipDocument stores a small
 * package through AppFileProvider (save, then register, then zip) and returns the bytes of
 * ZippedData.zip in the files dir. Each test routes to the transfer screen and compares the copy
 * the stub servers keep under uploadsDir/CODE with the local zip. A successful upload shows 100%
 * and deletes the local zip. A missing zip fails, and "try again" resends once the zip exists.
 * Stopping keeps the zip.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.elravex.PXLBeamOnBoard.FilesDataList;
import com.elravex.PXLBeamOnBoard.PackageData;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.StartApp;
import com.elravex.pxlbeamapp.ui.activity.MainActivity;
import com.elravex.pxlbeamapp.util.AppFileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

/** The upload screen: ZippedData.zip goes to the server stand-in's attach/{code}. */
@RunWith(RobolectricTestRunner.class)
public class DataTransferFragmentTest extends AppFlow {

    private static final String CODE = "987654321";

    /** Opens the app from a deep link, so the session holds the checked transaction. */
    private static MainActivity checkedTransaction() {
        MainActivity activity = launchDeepLink(CODE);
        assertTrue(idleUntil(() -> activity.findViewById(R.id.btn_bottom).isEnabled()));
        return activity;
    }

    /** Stores one scanned document as the app does and zips the stored data for the upload. */
    private static byte[] zipDocument(MainActivity activity) throws Exception {
        PackageData document = new PackageData();
        document.getFiles().addFilesData(1, "result.xml",
                "<documentScan><metadata/></documentScan>".getBytes(StandardCharsets.UTF_8));
        byte[] image = new byte[40_000];
        // The fixed seed gives the same 40,000 bytes on every run, and random bytes hardly
        // compress, so the zip is not trivially small.
        new Random(8).nextBytes(image);
        document.getFiles().addFilesData(2, "documentFront.jpg", image);
        AppFileProvider provider = new AppFileProvider(activity);
        // The package must be saved and registered before the zip step, which packs what has been
        // stored.
        provider.savePackageDataToInternalStorageFolder(document);
        provider.registerNewDocumentOnStorage();
        provider.createZippedEncryptedDataForUpload();
        return Files.readAllBytes(zip(activity).toPath());
    }

    private static File zip(MainActivity activity) {
        return new File(activity.getFilesDir(), "ZippedData.zip");
    }

    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void zipIsUploadedWithProgressAndKeptByTheServer() throws Exception {
        MainActivity activity = checkedTransaction();
        byte[] zip = zipDocument(activity);
        File kept = new File(servers.uploadsDir, CODE + "/ZippedData.zip");
        // Removes a copy left by an earlier test, so the comparison passes only if this upload
        // wrote the file.
        kept.delete();

        activity.getRouter().startDataTransferFragment(true);
        assertTrue(idleUntil(() -> current(activity) instanceof DataTransferFragment
                && title(activity).equals(activity.getString(R.string.transfer_success_txt_title))));

        assertEquals("100%", ((TextView) activity.findViewById(R.id.txt_progress)).getText().toString());
        assertArrayEquals(zip, Files.readAllBytes(kept.toPath()));
        // The local zip is deleted once the upload succeeds.
        assertFalse(zip(activity).exists());
    }

    @Test
    public void failedUploadShowsTheErrorAndTryAgainSendsIt() throws Exception {
        MainActivity activity = checkedTransaction();
        // With no zip to send, the first attempt must fail.
        zip(activity).delete();

        activity.getRouter().startDataTransferFragment(true);
        assertTrue(idleUntil(() -> current(activity) instanceof DataTransferFragment
                && title(activity).equals(activity.getString(R.string.transfer_fail_txt_title))));
        // The failure screen also shows the bottom button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomButton).getVisibility());

        byte[] zip = zipDocument(activity);
        // On the failure screen the top button retries, now with a zip in place.
        activity.findViewById(R.id.topButton).performClick();
        assertTrue(idleUntil(() -> title(activity).equals(activity.getString(R.string.transfer_success_txt_title))));
        assertArrayEquals(zip, Files.readAllBytes(new File(servers.uploadsDir, CODE + "/ZippedData.zip").toPath()));
    }

    @Test
    public void stopEndsTheUploadOnTheErrorScreen() throws Exception {
        MainActivity activity = checkedTransaction();
        zipDocument(activity);

        activity.getRouter().startDataTransferFragment(true);
        // the screen starts the upload; the user taps stop before its answer is handled
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(activity.getString(R.string.data_transfer_btn_stop),
                ((TextView) activity.findViewById(R.id.topButton)).getText().toString());
        activity.findViewById(R.id.topButton).performClick();
        for (int i = 0; i < 10; i++) {
            StartApp.idle();
        }

        assertEquals(activity.getString(R.string.transfer_fail_txt_title), title(activity));
        // A stopped upload keeps the zip so it can be sent again.
        assertTrue(zip(activity).exists());
    }
}
