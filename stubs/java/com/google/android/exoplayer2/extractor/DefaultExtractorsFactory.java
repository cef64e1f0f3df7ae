// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), not served by the registry:
// takes the duration of an MP4 from its movie header (moov/mvhd); other media are timed at a
// fixed rate of 1 Mbit/s.
package com.google.android.exoplayer2.extractor;

import java.nio.ByteBuffer;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
    private static final long FIXED_RATE_BYTES_PER_SECOND = 125_000;

    public DefaultExtractorsFactory() {
    }

    @Override
    public long readDurationMs(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        ByteBuffer moov = findBox(buffer, "moov");
        ByteBuffer mvhd = moov == null ? null : findBox(moov, "mvhd");
        if (mvhd != null && mvhd.remaining() >= 20) {
            int version = mvhd.get() & 0xff;
            mvhd.position(mvhd.position() + 3 + (version == 1 ? 16 : 8));
            long timescale = mvhd.getInt() & 0xffffffffL;
            long duration = version == 1 ? mvhd.getLong() : mvhd.getInt() & 0xffffffffL;
            if (timescale > 0) {
                return duration * 1000 / timescale;
            }
        }
        return data.length * 1000L / FIXED_RATE_BYTES_PER_SECOND;
    }

    /** Returns the body of the first box of the given type among the boxes in buffer, or null. */
    private static ByteBuffer findBox(ByteBuffer buffer, String type) {
        ByteBuffer boxes = buffer.duplicate();
        while (boxes.remaining() >= 8) {
            int start = boxes.position();
            long size = boxes.getInt() & 0xffffffffL;
            byte[] name = new byte[4];
            boxes.get(name);
            int header = 8;
            if (size == 1 && boxes.remaining() >= 8) {
                size = boxes.getLong();
                header = 16;
            } else if (size == 0) {
                size = boxes.limit() - start;
            }
            if (size < header || size > boxes.limit() - start) {
                return null;
            }
            if (type.equals(new String(name, java.nio.charset.StandardCharsets.US_ASCII))) {
                ByteBuffer body = boxes.duplicate();
                body.position(start + header);
                body.limit(start + (int) size);
                return body.slice();
            }
            boxes.position(start + (int) size);
        }
        return null;
    }
}
