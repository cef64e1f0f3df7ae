/*
 * File helpers of the scanning library: write a text file, read a file into memory, hash and hex
 * bytes, draw text onto a bitmap and pick the input XML out of a file list.
 */
package com.elravex.PXLBeamOnBoard.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.elravex.PXLBeamOnBoard.FilesDataList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FUtils {

    private static final String TAG = "FUtils";
    private static final String INPUT_XML = "input.xml";

    private FUtils() { }

    /**
     * Writes text to path as UTF-8, replacing the file; a failure is only logged.
     */
    public static void writeTXTFile(String text, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "writeTXTFile " + path, e);
        }
    }

    public static byte[] readFile(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    /**
     * Lower-case hex, two digits a byte.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Digest of data with the named algorithm, e.g. "SHA-256".
     */
    public static byte[] hashByte(byte[] data, String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Returns a mutable copy of bitmap with text drawn in black, centred and as high as fits.
     */
    public static Bitmap drawTextToBitmap(String text, Bitmap bitmap) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(result.getHeight() * 0.6f);
        float width = paint.measureText(text);
        if (width > result.getWidth() && width > 0) {
            paint.setTextSize(paint.getTextSize() * result.getWidth() / width);
        }
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        float x = (result.getWidth() - paint.measureText(text)) / 2f;
        float y = (result.getHeight() + bounds.height()) / 2f;
        canvas.drawText(text, x, y, paint);
        return result;
    }

    /**
     * The bytes of the list's input.xml, or null when it has none.
     */
    public static byte[] extractInputXml(FilesDataList files) {
        for (int i = 0; i < files.getFilesCount(); i++) {
            if (INPUT_XML.equals(files.getFileDescription(i))) {
                return files.getFileData(i);
            }
        }
        return null;
    }
}
