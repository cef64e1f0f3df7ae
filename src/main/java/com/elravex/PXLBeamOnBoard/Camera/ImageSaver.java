/*
 * Turns one camera Image into bytes on whatever thread runs it: YUV_420_888 frames are packed as
 * NV21 and compressed to JPEG at quality 100, and any other format has its first plane copied out.
 * The constructor only stores the image and file, and all work happens in run().
 */
package com.elravex.PXLBeamOnBoard.Camera;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;

class ImageSaver implements Runnable {

    /**
     * The image to save.
     */
    private final Image image;
    /**
     * The file we save the image into.
     */
    private final File file;
    static final String TAG = "ImageSaver";

    public boolean imageUsed;


    public ImageSaver(Image image, File file) {
        this.image = image;
        this.file = file;
    }

    /**
     * Appends plane 2's remaining bytes after plane 0's, the layout NV21 expects (Y, then
     * interleaved VU). Both reads advance the buffers' positions, so a second call on the same
     * image gets fewer bytes or none.
     */
    private byte[] extractYuvBytes(Image image) {
        ByteBuffer yBuffer = image.getPlanes()[0].getBuffer();
        ByteBuffer vuBuffer = image.getPlanes()[2].getBuffer();

        int ySize = yBuffer.remaining();
        int vuSize = vuBuffer.remaining();

        byte[] yuvBytes = new byte[ySize + vuSize];

        yBuffer.get(yuvBytes, 0, ySize);
        vuBuffer.get(yuvBytes, ySize, vuSize);

        return yuvBytes;

    }

    @Override
    public void run() {
        // Reset at the start of every run.
        imageUsed = false;
        if (image.getFormat() == ImageFormat.YUV_420_888) {
            byte[] yuvbytes = extractYuvBytes(image);
            byte [] jpegbytes = compressToJpeg(yuvbytes , image.getWidth() , image.getHeight());
        }else {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
        }
    }

    // Decodes a YUV frame to JPEG using the system library
    private byte[] compressToJpeg(byte[] yuvBytes, int width, int height){

        YuvImage yuvImage = new YuvImage(yuvBytes , ImageFormat.NV21 , width , height , null);
        // The rectangle covers the full frame, so the whole image is encoded.
        Rect area = new Rect(0 , 0 , width , height);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(area , 100 , outputStream);
        return outputStream.toByteArray();
    }





}
