/*
 * Dims everything around a rectangular scan window with translucent black and marks the window's
 * four corners with white strokes. onLayout derives every edge from the view size and a top-margin
 * dimension, and onDraw paints from those cached values. getMaskCenterHeight reports the window's
 * vertical middle, so it is only meaningful after layout has run.
 */
package com.elravex.pxlbeamapp.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.elravex.pxlbeamapp.R;

public class ScanningMask extends View {
    private static final float SIDE_MARGIN_PERCENT = 15;
    /**
     * Half of MASK_HEIGHT_FILL_FACTOR, so getMaskCenterHeight lands midway between topEdge and
     * bottomEdge.
     */
    private static final float HALF_MASK_HEIGHT_FILL_FACTOR = 0.25f;
    private static final float MASK_HEIGHT_FILL_FACTOR = 0.5f;
    private static final float CORNER_STROKE_WIDTH = 5f;
    private static final int LINE_WIDTH = 2;
    /**
     * 128 of 255 alpha on black lets whatever lies beneath show through at about half strength.
     */
    private static final int FILL_ALPHA = 128;
    private Paint maskRectPaint, cornerPaint;

    private float width;
    private float height;
    private float sideMargin;
    private float topEdge;
    private float bottomEdge;
    private float cornerLineSize;

    public ScanningMask(Context context) {
        super(context);
        initializePaints();
    }

    public ScanningMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializePaints();
    }

    private void initializePaints() {
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(CORNER_STROKE_WIDTH);
        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        int textSizeSp = 19;
        int textSizePX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSizePX);

        maskRectPaint = new Paint();
        maskRectPaint.setARGB(FILL_ALPHA, 0, 0, 0);
        maskRectPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The view's own size, whatever its offset in the parent. Example: width 1000 gives
        // sideMargin 150 and corner arms of 75; height 1600 with a top margin of 200 gives
        // bottomEdge 200 + 800 = 1000.
        width = right - left;
        height = bottom - top;
        sideMargin = (width / 100) * SIDE_MARGIN_PERCENT;
        cornerLineSize = sideMargin / 2;
        topEdge = getContext().getResources().getDimension(R.dimen.scanning_mask_top_margin);
        bottomEdge = topEdge + height * MASK_HEIGHT_FILL_FACTOR;
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFrame(canvas);
    }

    private void drawFrame(Canvas canvas) {
        drawLeftRect(canvas);
        drawTopRect(canvas);
        drawRightRect(canvas);
        drawBottomRect(canvas);

        drawLeftTopCorner(canvas);
        drawLeftBottomCorner(canvas);
        drawRightBottomCorner(canvas);
        drawRightTopCorner(canvas);

    }

    private void drawLeftRect(Canvas canvas) {
        // The left and right strips cover the full height, while the top and bottom rects span
        // only between them, so no area is painted twice and the dimming stays even.
        canvas.drawRect(0, 0, sideMargin, height, maskRectPaint);
    }

    private void drawTopRect(Canvas canvas) {
        canvas.drawRect(sideMargin, 0, width - sideMargin, topEdge, maskRectPaint);
    }

    private void drawRightRect(Canvas canvas) {
        canvas.drawRect(width - sideMargin, 0, width, height, maskRectPaint);
    }

    private void drawBottomRect(Canvas canvas) {
        canvas.drawRect(sideMargin, bottomEdge, width - sideMargin, height, maskRectPaint);
    }

    private void drawLeftTopCorner(Canvas canvas) {
        // The horizontal arm starts LINE_WIDTH outside the vertical arm's x, so it reaches across
        // the 5 px vertical stroke and the two meet as one corner.
        canvas.drawLine(sideMargin - LINE_WIDTH, topEdge, sideMargin + cornerLineSize, topEdge, cornerPaint);
        canvas.drawLine(sideMargin, topEdge, sideMargin, topEdge + cornerLineSize, cornerPaint);
    }

    private void drawLeftBottomCorner(Canvas canvas) {
        canvas.drawLine(sideMargin - LINE_WIDTH, bottomEdge, sideMargin + cornerLineSize, bottomEdge, cornerPaint);
        // Bottom corners point their vertical arm upward, toward the inside of the window.
        canvas.drawLine(sideMargin, bottomEdge, sideMargin, bottomEdge - cornerLineSize, cornerPaint);
    }

    private void drawRightBottomCorner(Canvas canvas) {
        canvas.drawLine(width - sideMargin, bottomEdge, width - sideMargin, bottomEdge - cornerLineSize, cornerPaint);
        canvas.drawLine(width - sideMargin + LINE_WIDTH, bottomEdge, width - sideMargin - cornerLineSize, bottomEdge, cornerPaint);
    }

    private void drawRightTopCorner(Canvas canvas) {
        canvas.drawLine(width - sideMargin + LINE_WIDTH, topEdge, width - sideMargin - cornerLineSize, topEdge, cornerPaint);
        canvas.drawLine(width - sideMargin, topEdge, width - sideMargin, topEdge + cornerLineSize, cornerPaint);
    }

    public int getMaskCenterHeight() {
        float halfMaskHeight = height * HALF_MASK_HEIGHT_FILL_FACTOR;
        // With the example above this returns 200 + 1600 × 0.25 = 600, midway between 200 and
        // 1000.
        return (int) (topEdge + halfMaskHeight);
    }
}
