// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), not served by the registry:
// the error a player reports when its media cannot be loaded.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

    ExoPlaybackException(IOException cause) {
        super(cause);
    }
}
