// Stand-in for Radaee PDF (com.radaee.pdf), not served by the registry:
// a PDF document. Without an activated licence nothing is created or opened: the calls fail.
package com.radaee.pdf;

import android.graphics.Bitmap;

import com.radaee.util.PDFFileStream;

public class Document {
    /** OpenStream's result when the licence is not activated. */
    private static final int ERROR_NOT_LICENSED = -10;

    public class DocImage {
    }

    public class DocGState {
    }

    /** Returns 0 on success; fails (-1) without a licence. */
    public int Create(String path) {
        return -1;
    }

    public boolean SetCache(String path) {
        return false;
    }

    /** Returns the new page, or null when the document is not open. */
    public Page NewPage(int pageNo, float width, float height) {
        return null;
    }

    public DocImage NewImageByMem(byte[] data, int length) {
        return null;
    }

    public DocImage NewImage(Bitmap bitmap, boolean hasAlpha) {
        return null;
    }

    public DocGState NewGState() {
        return null;
    }

    public boolean Save() {
        return false;
    }

    public boolean SaveAs(String path, boolean rem_sec) {
        return false;
    }

    /** Returns 0 when opened; the licence is never activated, so ERROR_NOT_LICENSED. */
    public int OpenStream(PDFFileStream stream, String password) {
        return ERROR_NOT_LICENSED;
    }

    public int GetPageCount() {
        return 0;
    }

    public Page GetPage(int pageNo) {
        return null;
    }

    public void Close() {
    }
}
