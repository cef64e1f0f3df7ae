/*
 * Converts Android Bitmaps into NV21 byte buffers, and decodes JPEG 2000, WSQ or any
 * BitmapFactory-supported stream into ARGB_8888 Bitmaps. The two NV21 encoders share the same
 * fixed-point colour formulas. bitmapToNv21 validates and crops its input, while getNV21 reads a
 * given size and recycles its input.
 */
package com.elravex.PXLBeamOnBoard.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.jnbis.WsqDecoder;

public class ImageUtil {

	private static byte[] argbToNv21(final int[] argb, final int width, final int height) {

		// Layout: width*height luma bytes first, then interleaved V,U pairs taken from even rows
		// at even running indices.
		int outputIndex = 0;
		int uvIndex = width * height;
		int size = width * height * 3 / 2;
		int argbIndex = 0;
		byte nv21[] = new byte[size];

		for (int j = 0; j < height; j++) {

			for (int i = 0; i < width; i++) {
				final int r = (argb[argbIndex] & 0b111111110000000000000000) >> 16;
				final int g = (argb[argbIndex] & 0b1111111100000000) >> 8;
				final int b = (argb[argbIndex] & 0b11111111);
				// Fixed-point BT.601 with +128 rounding before the >>8; white (255,255,255) gives
				// Y = ((56100 + 128) >> 8) + 16 = 219 + 16 = 235, and U = V = 128.
				final int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
				final int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
				final int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;

				nv21[outputIndex++] = (byte) Math.max(0, Math.min(255, y));

				// The uvIndex <= size - 2 test bounds the chroma writes inside the buffer.
				if (j % 2 == 0 && argbIndex % 2 == 0 && uvIndex <= size - 2) {

					nv21[uvIndex++] = (byte) Math.max(0, Math.min(255, v));
					nv21[uvIndex++] = (byte) Math.max(0, Math.min(255, u));
				}

				argbIndex++;
			}

		}

		return nv21;
	}

	public static byte[] bitmapToNv21(final Bitmap bm, final int destWidth, final int destHeight) {

		// Returns null for a missing bitmap or one smaller than the requested size; larger bitmaps
		// are cropped to their top-left destWidth x destHeight region, not scaled.
		if (bm == null || bm.getWidth() < destWidth || bm.getHeight() < destHeight) {
			return null;
		}

		final int[] pixels = new int[destWidth * destHeight];
		bm.getPixels(pixels, 0, destWidth, 0, 0, destWidth, destHeight);

		return argbToNv21(pixels, destWidth, destHeight);
	}

	public static Bitmap decodeImage(final String mimeType, final InputStream inputStream) throws IOException {

		// Mime types compare case-insensitively; anything that is neither JPEG 2000 nor WSQ goes
		// to BitmapFactory, which returns null for data it cannot decode.
		if (mimeType.equalsIgnoreCase("image/jp2") || mimeType.equalsIgnoreCase("image/jpeg2000")) {
			final BitmapData output = Jp2Decoder.decode(inputStream);
			return toAndroidBitmap(output);
		} else if (mimeType.equalsIgnoreCase("image/x-wsq")) {
			final WsqDecoder wsqDecoder = new WsqDecoder();
			final org.jnbis.Bitmap wsqOutput = wsqDecoder.decode(inputStream);

			final byte[] pixels = wsqOutput.getPixels();
			final int[] intPixels = new int[pixels.length];

			for (int i = 0; i < pixels.length; i++) {
				// WSQ gives one gray byte per pixel. The & 0xFF stops sign extension, and the
				// value is copied to R, G and B with full alpha, so 0x80 becomes 0xFF808080.
				intPixels[i] = 0xFF000000 | ((pixels[i] & 0xFF) << 16) | ((pixels[i] & 0xFF) << 8)
						| (pixels[i] & 0xFF);
			}
			return Bitmap.createBitmap(intPixels, 0, wsqOutput.getWidth(), wsqOutput.getWidth(), wsqOutput.getHeight(),
					Bitmap.Config.ARGB_8888);
		} else {
			return BitmapFactory.decodeStream(inputStream);
		}
	}

	/**
	 * Encodes ARGB pixels to NV21 (YUV 420 semi-planar).
	 *
	 * @param yuv    Output buffer of width*height*3/2 bytes.
	 * @param argb   Input pixels in the format ARGB, row by row.
	 * @param width  The width of the image.
	 * @param height The height of the image.
	 */
	static void encodeYUV420SP(final byte[] yuv, final int[] argb, final int width, final int height) {

		final int frameSize = width * height;

		int yIndex = 0;
		int uvIndex = frameSize;
		int i = 0;
		int index = 0;

		int a, R, G, B, Y, U, V;

		for (int j = 0; j < height; j++) {
			for (i = 0; i < width; i++) {

				a = (argb[index] & 0xff000000) >> 24; // a is not used obviously
				R = (argb[index] & 0xff0000) >> 16;
				G = (argb[index] & 0xff00) >> 8;
				B = (argb[index] & 0xff) >> 0;

				Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
				U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
				V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

				yuv[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));

				// Writes rely on yuv holding width*height*3/2 bytes, which the caller has to
				// supply.
				if (j % 2 == 0 && index % 2 == 0) {
					yuv[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
					yuv[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
				}

				index++;
			}
		}
	}

	public static byte[] getNV21(final int inputWidth, final int inputHeight, final Bitmap scaled) {

		final int[] argb = new int[inputWidth * inputHeight];

		scaled.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);

		final byte[] yuv = new byte[inputWidth * inputHeight * 3 / 2];
		encodeYUV420SP(yuv, argb, inputWidth, inputHeight);

		// The input bitmap is recycled here, so the caller must not use it after this call.
		scaled.recycle();

		return yuv;
	}

	private static Bitmap toAndroidBitmap(final BitmapData bitmap) {
		// Expects row-major ARGB pixels with a stride equal to the width.
		return Bitmap.createBitmap(bitmap.getPixels(), 0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
	}
}
