/*
 * Static view helpers: text setters that do nothing when the parent lacks the view, a rounded-corner
 * copy of a bitmap, and the screen width seen through a window.
 */
package com.elravex.pxlbeamapp.util.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public final class ViewUtils {

    private static final float CORNER_RADIUS_RATIO = 0.1f;

    private ViewUtils() { }

    public static void setTextViewTextIfExists(View parent, int viewId, int stringRes) {
        TextView textView = parent.findViewById(viewId);
        if (textView != null) {
            textView.setText(stringRes);
        }
    }

    public static void setTextViewTextIfExists(View parent, int viewId, String text) {
        TextView textView = parent.findViewById(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * A copy of the bitmap with corners rounded by a tenth of its shorter side.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) * CORNER_RADIUS_RATIO;
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static int getScreenWidth(Window window) {
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
