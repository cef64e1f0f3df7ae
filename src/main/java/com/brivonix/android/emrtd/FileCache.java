/*
 * Reads elementary files from a passport chip through PassportService and keeps each one, parsed
 * and raw, in this map keyed by file id, so repeated requests do not go back to the card. readFile
 * checks the map first; otherwise it reads the whole file into memory, optionally through a
 * ProgressInputStream that reports percent of the file's length, then parses a copy of those bytes
 * and stores both forms.
 */
package com.brivonix.android.emrtd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;

import net.sf.scuba.smartcards.CardFileInputStream;
import net.sf.scuba.smartcards.CardServiceException;

import org.jmrtd.PassportService;
import org.jmrtd.lds.AbstractTaggedLDSFile;
import org.jmrtd.lds.LDSFile;
import org.jmrtd.lds.LDSFileUtil;

public class FileCache extends HashMap<Short, FileCache.CacheEntry> {
    private final PassportService passportService;

    /**
     * Serializable so the whole map can be stored as one serializable value.
     */
    public static class CacheEntry implements Serializable {
        public final AbstractTaggedLDSFile ldsFile;
        public final byte[] rawBytes;

        private CacheEntry(AbstractTaggedLDSFile ldsFile, byte[] rawBytes) {
            this.ldsFile = ldsFile;
            this.rawBytes = rawBytes;
        }
    }

    public FileCache(PassportService passportService) {
        this.passportService = passportService;
    }

    public AbstractTaggedLDSFile readFile(short fileId) throws CardServiceException, IOException {
        return readFile(fileId, null);
    }

    public AbstractTaggedLDSFile readFile(short fileId, ProgressInputStream.OnProgressChangedListener onProgressChangedListener) throws CardServiceException, IOException {
        // containsKey is used rather than a null check on get, so a key mapped to null still
        // counts as cached and returns null without touching the card.
        if (containsKey(fileId)) {
            final CacheEntry existingEntry = get(fileId);
            return existingEntry != null ? existingEntry.ldsFile : null;
        }

        final CardFileInputStream fileIs = passportService.getInputStream(fileId);
        InputStream is = fileIs;
        // The length the card reports for the file becomes the 100 percent mark for progress.
        if (onProgressChangedListener != null) {
            is = new ProgressInputStream(fileIs, fileIs.getLength(), onProgressChangedListener);
        }

        // The file is read fully before parsing so the exact bytes can be kept next to the parsed
        // form.
        final byte[] rawFile = readAll(is);
        final InputStream cloneIs = new ByteArrayInputStream(rawFile);
        // If reading or parsing throws, or the parsed file is not a tagged LDS file and the cast
        // fails, nothing is stored for this id.
        AbstractTaggedLDSFile file = (AbstractTaggedLDSFile) parseLdsFile(fileId, cloneIs);
        put(fileId, new CacheEntry(file, rawFile));
        return file;
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;

        // Reads in chunks of up to 1024 bytes until read returns -1.
        while ((read = is.read(buffer, 0, buffer.length)) != -1) {
            out.write(buffer, 0, read);
        }

        return out.toByteArray();
    }

    private static LDSFile parseLdsFile(short fileId, InputStream is) throws IOException {
        try {
            return LDSFileUtil.getLDSFile(fileId, is);
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }
}
