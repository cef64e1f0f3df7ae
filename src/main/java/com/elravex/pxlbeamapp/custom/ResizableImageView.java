/*
 * Measures an image view so its height always equals the size from the height spec. Its width
 * either fills the width spec or shrinks to keep the drawable's aspect ratio when the image is
 * proportionally narrower than the available box.
 */
package com.elravex.pxlbeamapp.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that re-size image using aspect ratio along with original use of ImageView
 */

public class ResizableImageView extends AppCompatImageView {
    public ResizableImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ResizableImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        Drawable drawable = getDrawable();


        if (null == drawable) {
            super.setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), View.MeasureSpec.getSize(heightSpec));
            return; // nothing to do
        }
        int imageHeight = drawable.getIntrinsicHeight();
        int imageWidth = drawable.getIntrinsicWidth();

        int boundsWidth = View.MeasureSpec.getSize(widthSpec);
        int boundsHeight = View.MeasureSpec.getSize(heightSpec);

        float imageAspectRatio = 0;
        float boundsAspectRatio = 0;

        if (imageHeight > 0) {
            imageAspectRatio = (float) (imageWidth) / (float) (imageHeight);
        }

        if (boundsHeight > 0) {
            boundsAspectRatio = (float) (boundsWidth) / (float) (boundsHeight);
        }

        int desiredWidth;
        int desiredHeight = boundsHeight;


        // Example: a 100×200 image (ratio 0.5) in a 600×800 box (0.75) gets width 100 × 800 / 200
        // = 400, while a 400×200 image (2.0) in the same box takes the full 600. Multiplying
        // before dividing keeps integer precision.
        if (imageAspectRatio < boundsAspectRatio) {
            //calculate image width from the bounding height
            desiredWidth = imageWidth * desiredHeight / imageHeight;

        } else {
            desiredWidth = boundsWidth;
        }

        setMeasuredDimension(desiredWidth, desiredHeight);
    }
}
