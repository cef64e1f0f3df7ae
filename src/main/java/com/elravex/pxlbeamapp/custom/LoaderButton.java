/*
 * Wraps an inflated layout holding a Button and a ProgressBar, styled from the LoaderButton
 * attributes read in the two-argument constructor. setEnabled switches between showing the stored
 * label and showing the progress bar with blank text. When greyedWhenDisabled is set, the label
 * stays and the bar is hidden in both states.
 */
package com.elravex.pxlbeamapp.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.elravex.pxlbeamapp.R;

/**
 * Button that shows a loading indicator instead of its text while disabled.
 */

public class LoaderButton extends LinearLayout {

    private static final float DISABLED_ALPHA = 0.3f;
    private boolean greyedWhenDisabled;
    /**
     * Label restored by setEnabled. The public setText(int) changes only the Button, not this
     * field, so the next setEnabled call puts this value back.
     */
    private String buttonText;
    private Button button;
    private ProgressBar progressBar;
    private Context context;

    public LoaderButton(Context context) {
        this(context, null);
    }

    public LoaderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.button_layout, this, true);
        button = view.findViewById(R.id.mainButton);
        progressBar = view.findViewById(R.id.progressBarButton);

        // The inner Button is made non-clickable and disabled here, and nothing below re-enables
        // it; setEnabled acts on this layout, not on the Button.
        button.setClickable(false);
        button.setEnabled(false);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoaderButton);
        // A missing text attribute becomes an empty string, so setEnabled never restores null.
        buttonText = ta.getString(R.styleable.LoaderButton_loaderText)==null?"":ta.getString(R.styleable.LoaderButton_loaderText);
        String customButtonFont = ta.getString(R.styleable.LoaderButton_loaderFont);

        // The default of 12 is already in pixels, and the size is applied with COMPLEX_UNIT_PX so
        // it is not scaled a second time.
        int customButtonTextSize = ta.getDimensionPixelSize(R.styleable.LoaderButton_loaderSize, 12);

        int buttonTextColor = ta.getColor(R.styleable.LoaderButton_loaderTextColor, android.graphics.Color.WHITE);

        ta.recycle();

        // Without a font attribute the button keeps its default typeface.
        if (customButtonFont != null) {
            button.setTypeface(Typeface.createFromAsset(context.getAssets(), customButtonFont));
        }
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, customButtonTextSize);
        button.setText(buttonText);
        button.setTextColor(buttonTextColor);
    }


    @Override
    public void setEnabled(boolean enabled){
        super.setEnabled(enabled);
        if (greyedWhenDisabled) {
            progressBar.setVisibility(View.GONE);
            setText(buttonText);
        } else {
            progressBar.setVisibility(enabled ? GONE : VISIBLE);
            setText(enabled ? buttonText : "");
        }
        requestLayout();
        invalidate();
    }

    /**
     * Overloads setAlpha with a flag rather than overriding setAlpha(float): true gives
     * DISABLED_ALPHA and false gives full opacity.
     */
    public void setAlpha(boolean enabled){
        super.setAlpha(enabled ? DISABLED_ALPHA : 1);
    }

    private void setText(String completeButtonText) {
        button.setText(completeButtonText);
    }
    public void setText(int textId) {
        button.setText(context.getString(textId));
    }

    public void setFont(String fontPath){
        button.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath));
    }

    public void setTextColor(int textColor){
        button.setTextColor(textColor);
    }

    public void setGreyedWhenDisabled(boolean greyedWhenDisabled) {
        this.greyedWhenDisabled = greyedWhenDisabled;
    }

}
