// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), not served by the registry:
// the track groups of the media; this player reports no tracks.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
