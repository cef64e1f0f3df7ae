/*
 * Draws the same dimmed frame with corner marks as a scan overlay, with the window placed at fixed
 * fractions of the view height and a help message drawn above it. onLayout computes the edges plus
 * the window and half-size values exposed by the getters, which stay 0 until layout has run.
 * onDraw paints the mask, then measures and draws headerText. The setHeaderText methods replace
 * that text and request a redraw.
 */
package com.elravex.pxlbeamapp.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.elravex.pxlbeamapp.R;

public class ScanningMaskQr extends View {
    private static final float SIDE_MARGIN_PERCENT = 20;
    private static final float CORNER_STROKE_WIDTH = 5f;
    private static final int LINE_WIDTH = 2;
    private static final int FILL_ALPHA = 128;
    private Paint maskRectPaint, cornerPaint;
    private Paint textPaint;
    private Typeface typeface;
    private float width;
    private float height;
    private float sideMargin;
    private float topEdge;
    private float bottomEdge;
    private float cornerLineSize;
    private float qrRectWidth;
    private float qrRectHeight;
    /**
     * onLayout stores half the height in halfScreenXAxis and half the width in halfScreenYAxis.
     */
    private float halfScreenXAxis;
    private float halfScreenYAxis;
    private Context context;
    private String headerText;

    public ScanningMaskQr(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initializePaints();
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Fontfabric - GloberRegular.otf");
        textPaint.setTypeface(typeface);
        headerText = context.getString(R.string.scannen_qr_code_help_message);
    }

    public float getQrRectWidth() {
        return qrRectWidth;
    }

    public float getQrRectHeight() {
        return qrRectHeight;
    }

    public float getHalfScreenXAxis() {
        return halfScreenXAxis;
    }

    public float getHalfScreenYAxis() {
        return halfScreenYAxis;
    }

    private void initializePaints() {
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(CORNER_STROKE_WIDTH);
        textPaint = new Paint();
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
        width = right - left;
        height = bottom - top;
        halfScreenXAxis = height / 2;
        halfScreenYAxis = width / 2;
        sideMargin = (width / 100) * SIDE_MARGIN_PERCENT;
        cornerLineSize = sideMargin / 3;
        // Example with a 600×1200 view: halfScreenXAxis is 600, topEdge is 600 − 300 = 300 and
        // bottomEdge is 600 + 200 = 800, so the window spans y 300 to 800.
        topEdge = halfScreenXAxis - halfScreenXAxis / 2;
        bottomEdge = halfScreenXAxis + halfScreenXAxis / 3;
        // For the same view this gives 800 − 300 = 500, and qrRectWidth is 600 − 2 × 120 = 360.
        qrRectHeight = bottomEdge - topEdge;
        qrRectWidth = width - sideMargin * 2;
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Measures the text with the given typeface and size, divides the free space by 1.8 instead of
     * 2, then shifts left by half the text size. Example: width 1080, text 540 px wide and size 50
     * give 540 / 1.8 = 300, minus 25 = 275. The result goes negative when the text is wider than
     * width.
     */
    private int getApproxXToCenterText(String text, Typeface font, int size, int width) {
        // A fresh Paint is used, so measuring never changes textPaint's settings.
        Paint paint = new Paint();
        paint.setTypeface(font);
        paint.setTextSize(size);

        float textSize = paint.measureText(text);
        //text is placed slightly off center, hence dividing by 1.8f
        int centeredStartX = (int) ((width - textSize) / 1.8f);

        return centeredStartX - (int) (size / 2f);
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
        this.invalidate();
    }

    public void setHeaderText(int headerResId) {
        this.headerText = context.getString(headerResId);
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFrame(canvas);
        //set text size first before doing offset calculations
        int textSizeSp = 19;
        // The 19 sp size is recomputed on every draw so the measurement uses the same size
        // textPaint was given in initializePaints.
        int textSizePX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics());
        int textStartX = getApproxXToCenterText(headerText, typeface, textSizePX, (int) width);
        // The baseline sits 100 px above topEdge.
        canvas.drawText(headerText, textStartX, topEdge - 100, textPaint);
    }

    private void drawFrame(Canvas canvas) {
        //Draw Mask pattern
        canvas.drawRect(0, 0, sideMargin, height, maskRectPaint);
        canvas.drawRect(sideMargin, 0, width - sideMargin, topEdge, maskRectPaint);
        canvas.drawRect(width - sideMargin, 0, width, height, maskRectPaint);
        canvas.drawRect(sideMargin, bottomEdge, width - sideMargin, height, maskRectPaint);

        //Draw Corners
        canvas.drawLine(sideMargin - LINE_WIDTH, topEdge, sideMargin + cornerLineSize, topEdge, cornerPaint);
        canvas.drawLine(sideMargin, topEdge, sideMargin, topEdge + cornerLineSize, cornerPaint);

        canvas.drawLine(sideMargin - LINE_WIDTH, bottomEdge, sideMargin + cornerLineSize, bottomEdge, cornerPaint);
        canvas.drawLine(sideMargin, bottomEdge, sideMargin, bottomEdge - cornerLineSize, cornerPaint);

        canvas.drawLine(width - sideMargin, bottomEdge, width - sideMargin, bottomEdge - cornerLineSize, cornerPaint);
        canvas.drawLine(width - sideMargin + LINE_WIDTH, bottomEdge, width - sideMargin - cornerLineSize, bottomEdge, cornerPaint);

        canvas.drawLine(width - sideMargin + LINE_WIDTH, topEdge, width - sideMargin - cornerLineSize, topEdge, cornerPaint);
        canvas.drawLine(width - sideMargin, topEdge, width - sideMargin, topEdge + cornerLineSize, cornerPaint);

    }
}
