/*
 * Stands in for the device's JPEG encoder (host only): a shadow of android.graphics.YuvImage whose
 * compressToJpeg encodes the NV21 image's rectangle with the JDK's ImageIO (the host has no
 * native encoder for it).
 */
package com.elravex.host;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.IOException;
import java.io.OutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(YuvImage.class)
public class ShadowJpegYuvImage {

    @RealObject
    private YuvImage image;

    @Implementation
    protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
        // Any format other than NV21 gives false here, whereas Android's YuvImage also encodes
        // YUY2.
        if (image.getYuvFormat() != ImageFormat.NV21) {
            return false;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] nv21 = image.getYuvData();
        int left = Math.max(0, rectangle.left) & ~1;
        int top = Math.max(0, rectangle.top) & ~1;
        int cropWidth = Math.min(width, rectangle.right) - left;
        int cropHeight = Math.min(height, rectangle.bottom) - top;
        byte[] crop = new byte[cropWidth * cropHeight + 2 * ((cropWidth + 1) / 2) * ((cropHeight + 1) / 2)];
        for (int y = 0; y < cropHeight; y++) {
            System.arraycopy(nv21, (top + y) * width + left, crop, y * cropWidth, cropWidth);
        }
        for (int y = 0; y < (cropHeight + 1) / 2; y++) {
            int from = width * height + ((top >> 1) + y) * width + left;
            int length = Math.min(cropWidth, nv21.length - from);
            if (length > 0) {
                System.arraycopy(nv21, from, crop, cropWidth * cropHeight + y * cropWidth, length);
            }
        }
        try {
            // The quality argument is ignored here, while Android's YuvImage hands it to its JPEG
            // encoder.
            stream.write(DocumentFolder.nv21ToJpeg(crop, cropWidth, cropHeight));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
