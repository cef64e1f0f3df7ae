// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), not served by the registry:
// playback parameters; this player only plays at normal speed and never changes them.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
