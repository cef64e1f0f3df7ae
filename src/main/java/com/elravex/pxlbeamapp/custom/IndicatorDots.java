/*
 * Shows a row of TextView slots, one per PIN position. Each slot starts as an empty background
 * drawable and turns into the entered digit as updateDot is called. The constructor reads size,
 * spacing, empty drawable and count from styled attributes, then initView builds that many
 * children. updateDot compares the new length with mPreviousLength to pick the single child to
 * fill or clear, and setPinLength discards and rebuilds all children.
 */
package com.elravex.pxlbeamapp.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.elravex.pxlbeamapp.R;

/**
 * Draws a series of dots to indicate state, intended for PIN/password entry.
 */

public class IndicatorDots extends LinearLayout {

    private static final int DEFAULT_PIN_LENGTH = 6;
    private static final float TEXT_SIZE_SP = 36f;

    private int mDotDiameter;
    private int mDotSpacing;
    private int mPinLength;
    private int mEmptyDrawable;

    /**
     * Length seen on the last updateDot call; it starts at 0, so the first positive length counts
     * as an added digit.
     */
    private int mPreviousLength;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorDots(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorDots);
        try {
            // Attributes are read by index. The getDimension defaults are in pixels, and the cast
            // truncates any fraction, so 20.7 becomes 20.
            mDotDiameter = (int) a.getDimension(R.styleable.IndicatorDots_dotDiameter, 20f);
            mDotSpacing = (int) a.getDimension(R.styleable.IndicatorDots_dotSpacing, 10f);
            mEmptyDrawable = a.getResourceId(R.styleable.IndicatorDots_dotEmptyBackground, R.drawable.edit_text_stroke_dot);
            mPinLength = a.getInt(R.styleable.IndicatorDots_pinLength, DEFAULT_PIN_LENGTH);
        } finally {
            a.recycle();
        }

        initView(context);
    }

    private void initView(Context context) {
        // Force LTR otherwise the dots will dance when entering PIN.
        ViewCompat.setLayoutDirection(this, ViewCompat.LAYOUT_DIRECTION_LTR);

        for (int i = 0; i < mPinLength; i++) {
            final TextView textView = new TextView(context);
            emptyDot(textView);

            textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(Color.BLACK);
            Typeface customFont = Typeface.createFromAsset(context.getAssets(), "fonts/Fontfabric - GloberRegular.otf");
            textView.setTypeface(customFont);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP); // sp, not px

            // Each slot is exactly mDotDiameter wide with mDotSpacing on both sides, so neighbours
            // sit 2 × mDotSpacing apart; with the defaults a row of 6 takes 6 × (20 + 20) = 240
            // px.
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mDotDiameter, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(mDotSpacing, 0, mDotSpacing, 0);
            textView.setLayoutParams(lp);

            addView(textView);
            textView.requestLayout();
        }
    }

    public void updateDot(int pinLength, int digitEntered) {
        // The previous length tells whether a digit was added or removed.

        if (pinLength > 0) {
            // Only one child changes per call, so the length must move by one step at a time:
            // going from 3 to 4 fills child 3, and going from 4 to 3 clears child 3. An unchanged
            // length falls into the removal branch and clears the child at that index.
            if (pinLength > mPreviousLength) {
                // We added one more dot
                TextView textView = (TextView) getChildAt(pinLength - 1);
                fillDotWithDigit(textView, digitEntered);
            }
            else {
                // Removed a dot
                TextView textView = (TextView) getChildAt(pinLength);
                emptyDot(textView);
            }
            mPreviousLength = pinLength;
        } else {
            // There are zero dots
            for (int i = 0; i < getChildCount(); ++i) {
                TextView textView = (TextView) getChildAt(i);
                emptyDot(textView);
            }
            mPreviousLength = 0;
        }

    }

    private void emptyDot(TextView textView) {
        textView.setText("");
        textView.setBackgroundResource(mEmptyDrawable);
    }

    private void fillDotWithDigit(TextView textView, int digitEntered) {
        // Resource id 0 removes the background, so the digit replaces the dot drawable.
        textView.setBackgroundResource(0);
        textView.setText(String.valueOf(digitEntered));
    }
    /**
     * @return The PIN length that is being visualized
     */
    public int getPinLength() {
        return mPinLength;
    }

    /**
     * @param length Set the length of the PIN to be visualized and re-create the views
     */
    public void setPinLength(int length) {
        mPinLength = length;
        // initView only appends children, so clearing first keeps the child count equal to the new
        // length.
        removeAllViews();
        initView(getContext());
    }
}
