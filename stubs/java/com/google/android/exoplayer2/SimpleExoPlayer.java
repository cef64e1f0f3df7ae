// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), not served by the registry:
// a player over the media it is given. Prepare loads the media (IDLE -> BUFFERING -> READY);
// while playWhenReady is set in READY the position runs with the clock until the duration is
// reached (ENDED). Listener events are posted to the main looper.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    public static final class Builder {

        /**
         * The context is ignored here, while ExoPlayer's Builder uses it to create renderers and
         * other components.
         */
        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    /**
     * Events always go to the main looper here, while ExoPlayer delivers them on the looper of the
     * thread that built the player.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable endOfMedia = this::onEndOfMedia;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int windowIndex;
    private long durationMs;
    /** Position at playingSinceMs, or the position itself while not playing. */
    private long positionMs;
    /** Clock time since which the position runs, or -1 while it does not. */
    private long playingSinceMs = -1;

    private SimpleExoPlayer() {
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        stopClock();
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        setState(STATE_BUFFERING);
        notifyLoading(true);
        try {
            // Loading happens on the calling thread and blocks it here, while ExoPlayer loads on
            // its own playback thread.
            durationMs = mediaSource.load();
        } catch (IOException e) {
            notifyLoading(false);
            ExoPlaybackException error = new ExoPlaybackException(e);
            for (EventListener listener : listeners) {
                handler.post(() -> listener.onPlayerError(error));
            }
            setState(STATE_IDLE);
            return;
        }
        notifyLoading(false);
        positionMs = Math.min(positionMs, durationMs);
        setState(positionMs >= durationMs ? STATE_ENDED : STATE_READY);
        updateClock();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        stopClock();
        this.playWhenReady = playWhenReady;
        notifyState();
        updateClock();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        stopClock();
        this.windowIndex = windowIndex;
        this.positionMs = Math.max(0, positionMs);
        if (playbackState != STATE_IDLE) {
            this.positionMs = Math.min(this.positionMs, durationMs);
            setState(STATE_BUFFERING);
            setState(this.positionMs >= durationMs ? STATE_ENDED : STATE_READY);
            updateClock();
        }
    }

    @Override
    public long getCurrentPosition() {
        if (playingSinceMs < 0) {
            return positionMs;
        }
        return Math.min(durationMs, positionMs + SystemClock.uptimeMillis() - playingSinceMs);
    }

    @Override
    public long getDuration() {
        // While idle this gives 0, while ExoPlayer gives C.TIME_UNSET for a duration that is not
        // known.
        return playbackState == STATE_IDLE ? 0 : durationMs;
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public void release() {
        stopClock();
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        playbackState = STATE_IDLE;
    }

    /** Starts the clock and schedules the end when playing is possible, i.e. READY and playWhenReady. */
    private void updateClock() {
        if (playWhenReady && playbackState == STATE_READY && playingSinceMs < 0) {
            playingSinceMs = SystemClock.uptimeMillis();
            handler.postDelayed(endOfMedia, durationMs - positionMs);
        }
    }

    private void stopClock() {
        if (playingSinceMs >= 0) {
            positionMs = getCurrentPosition();
            playingSinceMs = -1;
        }
        handler.removeCallbacks(endOfMedia);
    }

    private void onEndOfMedia() {
        stopClock();
        positionMs = durationMs;
        setState(STATE_ENDED);
    }

    private void setState(int state) {
        playbackState = state;
        notifyState();
    }

    private void notifyState() {
        boolean playWhenReady = this.playWhenReady;
        int state = playbackState;
        for (EventListener listener : listeners) {
            handler.post(() -> listener.onPlayerStateChanged(playWhenReady, state));
        }
    }

    private void notifyLoading(boolean isLoading) {
        for (EventListener listener : listeners) {
            handler.post(() -> listener.onLoadingChanged(isLoading));
        }
    }
}
