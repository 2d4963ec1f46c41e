/*
 * Circle with a filled dot at its center, drawn over the parent's circle.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.inner.PathInfo;

/**
 * 带圆心的圆
 */
public class HWCircleInclusiveCenterDrawable extends HWCircleDrawable {

    public HWCircleInclusiveCenterDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        super(drawType, drawableConfig);
    }

    @Override
    protected void drawPathInfoInner(Canvas canvas, PathInfo pathInfo, Paint paint, float offsetX, float offsetY) {
        super.drawPathInfoInner(canvas, pathInfo, paint, offsetX, offsetY);
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        // The center comes from the saved range plus the same offsets the circle uses. The dot
        // radius is the stroke width but at least 2, so a width of 5 gives 5 and a width of 1
        // gives 2.
        canvas.drawCircle((pathInfo.left + pathInfo.right) / 2 + offsetX, (pathInfo.top + pathInfo.bottom) / 2 + offsetY,
                Math.max(2f, paint.getStrokeWidth()), paint);
        // The style is restored so the caller's paint keeps its stroke style for the next shape.
        paint.setStyle(style);
    }
}
