// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), not served by the registry:
// a DataSource over a byte array held in memory.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

/**
 * Reads the array from its start: open ignores the DataSpec, whose position and length ExoPlayer's
 * class honours.
 */
public final class ByteArrayDataSource implements DataSource {
    private final byte[] data;
    private int readPosition;
    private boolean opened;

    public ByteArrayDataSource(byte[] data) {
        this.data = data;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        readPosition = 0;
        opened = true;
        return data.length;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (!opened) {
            throw new IOException("not opened");
        }
        if (readLength == 0) {
            return 0;
        }
        int remaining = data.length - readPosition;
        if (remaining == 0) {
            return RESULT_END_OF_INPUT;
        }
        int count = Math.min(readLength, remaining);
        System.arraycopy(data, readPosition, buffer, offset, count);
        readPosition += count;
        return count;
    }

    @Override
    public void close() {
        opened = false;
    }
}
