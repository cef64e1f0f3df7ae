// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), not served by the registry:
// the player interface: playback states and the listener of player events.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {
    /** No media prepared (new, released, or after an error). */
    int STATE_IDLE = 1;
    /** Loading the media. */
    int STATE_BUFFERING = 2;
    /** Can play from the current position. */
    int STATE_READY = 3;
    /** Reached the end of the media. */
    int STATE_ENDED = 4;

    /** Receives the player's events on the main looper. */
    interface EventListener {
        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }
    }

    void addListener(EventListener listener);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    void seekTo(int windowIndex, long positionMs);

    long getCurrentPosition();

    long getDuration();

    int getCurrentWindowIndex();

    void release();
}
