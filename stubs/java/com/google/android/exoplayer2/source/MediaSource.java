// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), not served by the registry:
// media that a player loads when it is prepared.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource {
    /** Reads the media and returns its duration in milliseconds. */
    long load() throws IOException;
}
