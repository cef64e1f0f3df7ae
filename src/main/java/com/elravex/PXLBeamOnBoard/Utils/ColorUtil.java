/*
 * Clamps signed channel samples into unsigned ranges and packs them into ARGB ints with full
 * alpha.
 */
package com.elravex.PXLBeamOnBoard.Utils;

/**
 * Converts signed sample values to opaque ARGB pixels
 *
 */
class ColorUtil {
	private ColorUtil() {
		// Restricted
	}

	public static int toGrayArgb(int in) {
		int  b;
		if(in < -127) {
			return 0xFF000000;
		}
		if(in > 127) {
			return 0xFFFFFFFF;
		}
		// Offset by 127: -127 maps to 0, 0 maps to 127 (0xFF7F7F7F) and 127 maps to 254.
		b = (in +  127) & 0xFF;
		int alpha = 0xFF000000;
		return alpha | (b << 16) | (b << 8) | b;
	}

	public static int packRgbBits(int r, int g, int b, int nb) {
		// Samples are shifted by 2^(nb-1) and clamped to 0..2^nb-1, so with nb 8, -128..127
		// becomes 0..255; each channel is then masked to 8 bits.
		int noffset = 1 << (nb-1);
		r = r < -noffset ? 0 : r > (noffset-1) ?
				(1 << nb) - 1 : r + noffset;
		g = g < -noffset ? 0 : g > (noffset-1) ?
				(1 << nb) - 1 : g + noffset;
		b = b < -noffset ? 0 : b > (noffset-1) ?
				(1 << nb) - 1 : b + noffset;
		int alpha = 0xFF000000;
		return alpha | ((r & 0xFF) << (2*nb)) | ((g & 0xFF) << (nb)) | (b & 0xFF);
	}
}
