// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), not served by the registry:
// the selected tracks; this player reports no track selection.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
