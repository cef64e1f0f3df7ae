// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), not served by the registry:
// reads what the player needs from the media bytes.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
    /** Returns the duration in milliseconds of the media held in data. */
    long readDurationMs(byte[] data);
}
