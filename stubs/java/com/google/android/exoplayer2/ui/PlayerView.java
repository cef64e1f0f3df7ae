// Stand-in for ExoPlayer 2.11's PlayerView (com.google.android.exoplayer2.ui), not served by the
// registry: a FrameLayout holding a controller, a bar that shows the player's position within
// the duration at each player event, until it is hidden.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private static final int BAR_STEPS = 1000;

    private final ProgressBar controller;
    private Player player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        controller.setMax(BAR_STEPS);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    public void setPlayer(Player player) {
        this.player = player;
        if (player != null) {
            player.addListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if (PlayerView.this.player == player) {
                        showPosition();
                    }
                }
            });
        }
        showPosition();
    }

    public void hideController() {
        controller.setVisibility(View.GONE);
    }

    private void showPosition() {
        long duration = player == null ? 0 : player.getDuration();
        controller.setProgress(duration <= 0 ? 0 : (int) (player.getCurrentPosition() * BAR_STEPS / duration));
    }
}
