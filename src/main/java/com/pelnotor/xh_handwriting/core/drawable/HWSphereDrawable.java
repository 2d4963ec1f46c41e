/*
 * Draws a sphere as the parent circle plus an equator ellipse that spans the full width; both are
 * shifted by the same offset.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.inner.PathInfo;

/**
 * 球：圆加一条赤道椭圆
 */
public class HWSphereDrawable extends HWCircleDrawable {

    public HWSphereDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        super(drawType, drawableConfig);
    }

    @Override
    protected void drawPathInfoInner(Canvas canvas, PathInfo pathInfo, Paint paint, float offsetX, float offsetY) {
        super.drawPathInfoInner(canvas, pathInfo, paint, offsetX, offsetY);
        float cy = (pathInfo.top + pathInfo.bottom) / 2 + offsetY;
        // The equator is a quarter of the box's height tall: an 80px-high box gives ry = 10, so
        // the oval is 20px tall around the middle.
        float ry = (pathInfo.bottom - pathInfo.top) / 8;
        canvas.drawOval(new RectF(pathInfo.left + offsetX, cy - ry, pathInfo.right + offsetX, cy + ry), paint);
    }
}
