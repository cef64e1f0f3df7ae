/*
 * Plays a one-off view rotation. animateRotation builds a RotateAnimation that pivots on the
 * view's middle, runs it for 200 ms and keeps the end angle, so calling it again with the angles
 * swapped turns the view back.
 */
package com.elravex.pxlbeamapp.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class AnimationHelper {

    private AnimationHelper() { }

    /**
     * Rotates provided view around its center
     * @param view the view which should be rotated
     * @param fromDegrees rotation angle at the start of the animation
     * @param toDegrees rotation angle at the end of the animation
     * */
    public static void animateRotation(View view, float fromDegrees, float toDegrees) {
        RotateAnimation animate =
                new RotateAnimation(
                        fromDegrees,
                        toDegrees,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f
                );
        animate.setDuration(200);
        // Without fill-after the view would snap back to its start angle once the 200 ms are over.
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }
}
