/*
 * Output type of the JPEG 2000 decoder, which ImageUtil.toAndroidBitmap turns into a Bitmap,
 * reading pixels row-major with width*height entries.
 */
package com.elravex.PXLBeamOnBoard.Utils;

import java.io.Serializable;

/**
 * Serializable decoded image: ARGB pixels with their dimensions
 *
 */
public class BitmapData implements Serializable {

	private static final long serialVersionUID = 1L;

	private int width;
    private int height;
    private int[] pixels;
 
    public BitmapData(int[] pixels, int width, int height) {
        // The array is stored by reference and getPixels returns that same array, so changes made
        // through either are shared.
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }
 
    public int getHeight() {
        return height;
    }
 
    public int[] getPixels() {
        return pixels;
    }
 
    public int getWidth() {
        return width;
    }
 
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Bitmap [").append(width).append(" x ").append(height).append("]");
        return sb.toString();
    }
}
