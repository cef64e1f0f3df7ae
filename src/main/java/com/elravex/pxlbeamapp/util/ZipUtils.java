package com.elravex.pxlbeamapp.util;

import com.elravex.pxlbeamapp.util.encryption.AESLocalStorageManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zip utility class.
 */
public class ZipUtils {

    private ZipUtils() {
        // no-op
    }

    /**
     * Zip files to an output zip file.
     * @param folders    {@link List<Map<String, byte[]>>} containing all the files for each folder.
     *                   Files should be encrypted; they are decrypted before being zipped.
     * @param rootFiles  {@link Map} containing the files that will be put in the root of the zip folder.
     *                   Files should be decrypted.
     * @param outputFile {@link File} denoting the location of the output zip file.
     */
    public static void zip(List<Map<String, byte[]>> folders,
                           Map<String, byte[]> rootFiles,
                           File outputFile) throws IOException {

        final AESLocalStorageManager aesManager = new AESLocalStorageManager();

        try (ZipOutputStream output = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(outputFile)))) {

            byte[] buffer = new byte[1024];

            for (Map.Entry<String, byte[]> root : rootFiles.entrySet()) {
                putNewRootFile(output, buffer, root);
            }

            int folderIndex = 0;
            for (final Map<String, byte[]> folder : folders) {

                // create new entry for each folder
                output.putNextEntry(new ZipEntry(String.valueOf(folderIndex) + "/"));
                for (Map.Entry<String, byte[]> entry : folder.entrySet()) {
                    putNewFileEntry(aesManager, output, buffer, folderIndex, entry);
                }
                folderIndex++;
            }
        }
    }


    private static void putNewRootFile(ZipOutputStream output,
                                       byte[] buffer,
                                       Map.Entry<String, byte[]> rootFile) throws IOException {
        try (BufferedInputStream input = new BufferedInputStream(new ByteArrayInputStream(rootFile.getValue()), buffer.length)) {
            output.putNextEntry(new ZipEntry(rootFile.getKey()));
            writeData(output, buffer, input);
        }
    }

    private static void putNewFileEntry(AESLocalStorageManager aesManager,
                                        ZipOutputStream output,
                                        byte[] buffer,
                                        int folderIndex,
                                        Map.Entry<String, byte[]> entry) throws IOException {
        try (BufferedInputStream input = new BufferedInputStream(new ByteArrayInputStream(aesManager.decrypt(entry.getValue())), buffer.length)) {
            // Read file and put it in the zip.
            output.putNextEntry(new ZipEntry(String.valueOf(folderIndex) + "/" + entry.getKey()));

            // Write data to the output stream.
            writeData(output, buffer, input);
        }
    }

    private static void writeData(ZipOutputStream output, byte[] buffer, BufferedInputStream input) throws IOException {
        int read;
        while ((read = input.read(buffer, 0, buffer.length)) != -1) {
            output.write(buffer, 0, read);
        }
    }

}
