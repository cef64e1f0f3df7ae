/*
 * Builds a main document and a face capture by hand and hands the capture to the presenter's
 * listener to reach the recorded-video screen. Its button then starts the face verification. The
 * test checks that the document's own result.xml received the verification result. Once the
 * transfer screen shows its success title, it checks that the uploaded zip's entries contain the
 * same result.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.elravex.PXLBeamOnBoard.PackageData;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.data.user.Document;
import com.elravex.pxlbeamapp.data.user.DocumentsList;
import com.elravex.pxlbeamapp.presentation.presenter.MainPresenter;
import com.elravex.pxlbeamapp.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The recorded-video screen: its face verification against the face-verification server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SuccessfulRecordFragmentTest extends AppFlow {

    @Test
    public void faceVerificationSendsTheEncryptedFilesAndKeepsTheServersAnswer() throws Exception {
        MainActivity activity = launchDeepLink("123456789");
        // Waiting for Starten to be enabled ensures the authorization answer with the transaction
        // code has arrived.
        assertTrue(idleUntil(() -> activity.findViewById(R.id.btn_bottom).isEnabled()));

        // The scanned document: its face image and result XML
        byte[] face = Files.readAllBytes(new File("stubs/host/document/face.jpg").toPath());
        PackageData scan = new PackageData();
        // The same face bytes go into the document, the video and the avatar, so the scan and the
        // capture show one face.
        scan.getFiles().addFilesData(3, "faceImage.jpg", face);
        scan.getFiles().addFilesData(1, "result.xml",
                "<documentScan><metadata/></documentScan>".getBytes(StandardCharsets.UTF_8));
        Document document = new Document();
        document.setDocumentData(scan);
        DocumentsList.getInstance().setMainDocument(document);
        // The selfie capture, as the engine delivers it: a motion-JPEG video of the same face
        ByteArrayOutputStream video = new ByteArrayOutputStream();
        video.write("\0\0\0\u0018ftypmp42mdat".getBytes(StandardCharsets.ISO_8859_1));
        video.write(face);
        PackageData capture = new PackageData();
        // The capture package carries the video and the avatar under the type numbers 40 and 31.
        capture.getFiles().addFilesData(40, "video.mp4", video.toByteArray());
        capture.getFiles().addFilesData(31, "faceAvatar.jpg", face);
        MainPresenter presenter = ReflectionHelpers.getField(activity, "mMainPresenter");
        presenter.getPxlListener().faceCaptureCompleted(capture);
        assertTrue(idleUntil(() -> current(activity) instanceof SuccessfulRecordFragment));

        File kept = new File(servers.uploadsDir, "123456789/ZippedData.zip");
        // Deleted first, so the zip read at the end must come from this run's upload.
        kept.delete();
        activity.findViewById(R.id.successfulButton).performClick();
        assertTrue(idleUntil(() -> current(activity) instanceof DataTransferFragment));

        String result = new String(file(document.getDocumentData(), "result.xml"), StandardCharsets.UTF_8);
        assertTrue(result, result.contains("<verified>true</verified>"));
        // and the upload carries it
        String done = activity.getString(R.string.transfer_success_txt_title);
        // The success title marks the end of the upload; only then is the zip read.
        assertTrue(idleUntil(() -> done.equals(((TextView) activity.findViewById(R.id.txt_title)).getText().toString())));
        assertTrue(entries(kept).contains("<verified>true</verified>"));
    }

    /**
     * Returns the data of the first file whose description matches name. If no file matches, it
     * returns an empty array, so the caller's contains check fails rather than throwing.
     */
    private static byte[] file(PackageData data, String name) {
        for (int i = 0; i < data.getFiles().getFilesCount(); i++) {
            if (name.equals(data.getFiles().getFileDescription(i))) {
                return data.getFiles().getFileData(i);
            }
        }
        return new byte[0];
    }

    /**
     * Joins the bytes of every entry into one string for a text search. ISO-8859-1 maps each byte
     * to one character, so binary entries never fail to decode.
     */
    private static String entries(File zip) throws Exception {
        StringBuilder text = new StringBuilder();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                text.append(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            }
        }
        return text.toString();
    }
}
