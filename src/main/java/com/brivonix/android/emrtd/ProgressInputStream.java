/*
 * Wraps another stream and counts the bytes that pass through its read methods, turning the
 * running count into a whole percentage of a length given up front. Each read that yields data
 * calls updateProgress, and the listener hears about it only when the rounded percentage rises, so
 * it sees a strictly increasing series. All other methods hand straight through to the wrapped
 * stream.
 */
package com.brivonix.android.emrtd;

import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends InputStream {

	interface OnProgressChangedListener {
		void onProgressChanged(int percent);
	}

	private final InputStream source;
	private final int totalLength;
	private final OnProgressChangedListener listener;
	private int bytesRead;
	private int lastReportedPercent;

	ProgressInputStream(InputStream source, int totalLength, OnProgressChangedListener listener) {
		this.source = source;
		this.totalLength = totalLength;
		this.listener = listener;
	}

	private void updateProgress() {
		// Example: 512 of 2048 bytes gives 512 / 2048 * 100 = 25.
		final int percent = Math.round((float) bytesRead / totalLength * 100f);
		// Equal or lower values are dropped, so small reads that do not move the rounded
		// percentage cause no callback.
		if (percent <= lastReportedPercent) {
			return;
		}
		lastReportedPercent = percent;
		if (listener != null) {
			listener.onProgressChanged(percent);
		}
	}

	@Override
	public int available() throws IOException {
		return source.available();
	}

	@Override
	public void close() throws IOException {
		source.close();
	}

	@Override
	public synchronized void mark(int readlimit) {
		source.mark(readlimit);
	}

	@Override
	public int read() throws IOException {
		final int b = source.read();
		// A negative result means end of stream, so only bytes actually delivered are counted.
		if (b >= 0) {
			bytesRead++;
			updateProgress();
		}
		return b;
	}

	@Override
	public synchronized void reset() throws IOException {
		source.reset();
	}

	@Override
	public long skip(long byteCount) throws IOException {
		return source.skip(byteCount);
	}

	@Override
	public int read(byte[] b) throws IOException {
		final int n = source.read(b);
		if (n > 0) {
			bytesRead += n;
			updateProgress();
		}
		return n;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		final int n = source.read(b, off, len);
		if (n > 0) {
			bytesRead += n;
			updateProgress();
		}
		return n;
	}
}
