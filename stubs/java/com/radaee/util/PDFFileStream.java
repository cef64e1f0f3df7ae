// Stand-in for Radaee PDF (com.radaee.util), not served by the registry: a PDF file opened for
// reading, handed to Document.OpenStream.
package com.radaee.util;

import java.io.IOException;
import java.io.RandomAccessFile;

public class PDFFileStream {
    private RandomAccessFile file;

    /** Opens the file at path; false when it cannot be read. */
    public boolean open(String path) {
        try {
            file = new RandomAccessFile(path, "r");
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
