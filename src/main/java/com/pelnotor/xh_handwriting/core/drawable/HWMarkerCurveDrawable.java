/*
 * Draws a marker stroke by lowering the paint's alpha and tripling its width around the parent
 * curve drawing, then restoring both values.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.pelnotor.xh_handwriting.DrawType;

/**
 * 记号笔：半透明的粗笔画
 */
public class HWMarkerCurveDrawable extends HWCurveDrawable {

    public HWMarkerCurveDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        super(drawType, drawableConfig);
    }

    @Override
    protected void drawPath(Canvas canvas, Paint paint, Path path) {
        int alpha = paint.getAlpha();
        float width = paint.getStrokeWidth();
        // Alpha never exceeds 0x60: an opaque paint is drawn at 0x60, and a fainter paint keeps
        // its own value.
        paint.setAlpha(Math.min(alpha, 0x60));
        paint.setStrokeWidth(width * 3);
        super.drawPath(canvas, paint, path);
        // Both values go back because the same paint serves later drawing.
        paint.setAlpha(alpha);
        paint.setStrokeWidth(width);
    }
}
