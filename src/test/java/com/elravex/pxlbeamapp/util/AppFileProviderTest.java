/*
 * Saves two PackageData objects through one AppFileProvider and registers each one as a document.
 * It then builds the upload zip and reads it back from the application's files directory to check
 * the layout and the bytes. Last, it checks that deleteAllUserFiles leaves no document and no zip.
 * The test keeps this order: each save is followed by its register call, the zip is built after
 * both documents exist, and deletion comes last.
 */
package com.elravex.pxlbeamapp.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.elravex.PXLBeamOnBoard.PackageData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The saved documents end up, decrypted, in the ZippedData.zip that DataTransferPresenter uploads. */
@RunWith(RobolectricTestRunner.class)
public class AppFileProviderTest {

    @Test
    public void savedDocumentsAreZippedForUploadInFolderPerDocument() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        AppFileProvider provider = new AppFileProvider(context);
        byte[] mainXml = "<result>main</result>".getBytes(StandardCharsets.UTF_8);
        // Binary content that holds zero bytes, so the check below compares the video entry byte
        // for byte rather than as text.
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        byte[] permitXml = "<result>permit</result>".getBytes(StandardCharsets.UTF_8);

        PackageData main = new PackageData();
        // The dated name result20200101.xml is expected back in the zip as plain result.xml, while
        // video.mp4 keeps its name.
        main.getFiles().addFilesData(20, "result20200101.xml", mainXml);
        main.getFiles().addFilesData(40, "video.mp4", video);
        provider.savePackageDataToInternalStorageFolder(main);
        provider.registerNewDocumentOnStorage();
        PackageData permit = new PackageData();
        permit.getFiles().addFilesData(20, "result.xml", permitXml);
        provider.savePackageDataToInternalStorageFolder(permit);
        provider.registerNewDocumentOnStorage();

        assertEquals(2, provider.getDocumentsFromStorage().size());
        provider.createZippedEncryptedDataForUpload();

        Map<String, byte[]> entries = readZip(new File(context.getFilesDir(), "ZippedData.zip"));
        // Document folders are numbered from 0 in registration order, and each directory entry is
        // followed by its files. A list built from the LinkedHashMap keys checks this order, not
        // only the names.
        assertEquals(List.of("0/", "0/result.xml", "0/video.mp4", "1/", "1/result.xml"),
                new ArrayList<>(entries.keySet()));
        assertArrayEquals(mainXml, entries.get("0/result.xml"));
        assertArrayEquals(video, entries.get("0/video.mp4"));
        assertArrayEquals(permitXml, entries.get("1/result.xml"));

        provider.deleteAllUserFiles();
        assertEquals(0, provider.getDocumentsFromStorage().size());
        assertFalse(new File(context.getFilesDir(), "ZippedData.zip").exists());
    }

    /**
     * Maps each entry name to its content in the order the entries appear. Directory entries such
     * as "0/" get empty arrays.
     */
    private static Map<String, byte[]> readZip(File zip) throws IOException {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        try (ZipInputStream input = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = input.getNextEntry()) != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // transferTo stops at the end of the current entry, because ZipInputStream reports
                // end of stream at each entry boundary.
                input.transferTo(bytes);
                entries.put(entry.getName(), bytes.toByteArray());
            }
        }
        return entries;
    }
}
