/*
 * Decodes a JPEG 2000 image (e.g. a chip's face image) through the OpenJPEG decoder, which reads a
 * .jp2 file and writes a PNG, into ARGB pixels.
 */
package com.elravex.PXLBeamOnBoard.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.openJpeg.OpenJPEGJavaDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Jp2Decoder {

    private Jp2Decoder() { }

    public static BitmapData decode(InputStream inputStream) throws IOException {
        File jp2File = File.createTempFile("jp2decoder", ".jp2");
        File pngFile = File.createTempFile("jp2decoder", ".png");
        try {
            // Copies the stream to the .jp2 file in 8 KB chunks until read returns -1. The stream
            // is not closed here.
            try (OutputStream out = new FileOutputStream(jp2File)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // The return code only goes into the error message. Success is judged by whether the
            // PNG can be decoded below.
            int result = new OpenJPEGJavaDecoder().decodeJ2KtoImage(new String[]{"-i", jp2File.getAbsolutePath(), "-o", pngFile.getAbsolutePath()});
            Bitmap bitmap = BitmapFactory.decodeFile(pngFile.getAbsolutePath());
            // BitmapFactory.decodeFile returns null when the PNG is missing, empty or unreadable.
            if (bitmap == null) {
                throw new IOException("JPEG 2000 image not decoded (" + result + ")");
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One packed ARGB int per pixel, row by row; a 480×640 image gives 307200 ints.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // Frees the bitmap's pixel memory once the pixels are copied out.
            bitmap.recycle();
            return new BitmapData(pixels, width, height);
        } finally {
            // Runs on success and on any exception, so neither temporary file is left behind. A
            // false result from delete is ignored.
            jp2File.delete();
            pngFile.delete();
        }
    }
}
