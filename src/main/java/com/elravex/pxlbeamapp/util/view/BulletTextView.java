/*
 * Compound view that inflates bullet_text_view into itself, pairing a bullet image with a text,
 * and takes its starting text from the bulletText XML attribute.
 */
package com.elravex.pxlbeamapp.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elravex.pxlbeamapp.R;

public class BulletTextView extends LinearLayout {
    private TextView textView;
    private ImageView imageView;

    public BulletTextView(Context context) {
        super(context);
        initViews(context, "");
    }

    public BulletTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is recycled right after the one string is read; when bulletText is not
        // set, getString returns null and the TextView shows no text.
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.BulletTextView);
        String text = array.getString(R.styleable.BulletTextView_bulletText);
        array.recycle();

        initViews(context, text);
    }

    public BulletTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.BulletTextView, defStyle, 0);
        String text = typedArray.getString(R.styleable.BulletTextView_bulletText);
        typedArray.recycle();

        initViews(context, text);
    }

    /**
     * With attachToRoot true the inflated children are added straight to this layout, so rootView
     * is this view and the lookups find those children.
     */
    private void initViews(Context context, String text) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.bullet_text_view, this, true);
        textView = rootView.findViewById(R.id.textView);
        imageView = rootView.findViewById(R.id.imageView);

        textView.setText(text);
    }

    public void setText(int resourceId) {
        textView.setText(resourceId);
    }

    /**
     * Besides setting the text, this overload hides the bullet image; the resource-id overload
     * above leaves the image as it is.
     */
    public void setText(String text) {
        textView.setText(text);
        imageView.setVisibility(GONE);
    }
}
