/*
 * Draws a span's bounds in magenta and its line's top, baseline and bottom in cyan for debugging,
 * then restores the caller's paint.
 */
package com.xh.questiontype.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/** Debug drawing of a span's bounds and its line (top, baseline, bottom) when IS_DEBUG_DRAW is on. */
public final class TextSpanUtils {

    private TextSpanUtils() {
    }

    public static void drawRange(Canvas canvas, Paint paint, RectF bounds, float x, int top, int y, int bottom) {
        // The paint is the caller's, so its colour and style are saved here and put back at the
        // end.
        int color = paint.getColor();
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.MAGENTA);
        canvas.drawRect(bounds, paint);
        paint.setColor(Color.CYAN);
        // Each line starts at x and is as wide as the bounds.
        canvas.drawLine(x, top, x + bounds.width(), top, paint);
        canvas.drawLine(x, y, x + bounds.width(), y, paint);
        canvas.drawLine(x, bottom, x + bounds.width(), bottom, paint);
        paint.setStyle(style);
        paint.setColor(color);
    }
}
