/*
 * Draws a straight segment between its two control points, and draws it dashed when the type is
 * DASHLINE.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import com.pelnotor.xh_handwriting.DrawType;

import java.util.List;

/**
 * 线段（DASHLINE 画成虚线）
 */
public class HWLineDrawable extends HWOutlineDrawable {

    public HWLineDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        super(drawType, drawableConfig);
    }

    @Override
    protected boolean isLine() {
        return true;
    }

    @Override
    protected void drawPath(android.graphics.Canvas canvas, android.graphics.Paint paint, android.graphics.Path path) {
        if (drawType != DrawType.DASHLINE) {
            super.drawPath(canvas, paint, path);
            return;
        }
        // The paint is shared, so its current path effect is saved here and put back after
        // drawing; otherwise later strokes would also come out dashed.
        android.graphics.PathEffect effect = paint.getPathEffect();
        // Each dash is four stroke widths long and each gap three: a 2px stroke gives 8px dashes
        // and 6px gaps.
        paint.setPathEffect(new android.graphics.DashPathEffect(new float[]{paint.getStrokeWidth() * 4, paint.getStrokeWidth() * 3}, 0));
        super.drawPath(canvas, paint, path);
        paint.setPathEffect(effect);
    }

    @Override
    protected List<float[]> boxOutline(float l, float t, float r, float b) {
        float w = r - l, h = b - t, cx = (l + r) / 2, cy = (t + b) / 2;
        // The box form is the diagonal from the top-left corner to the bottom-right corner.
        return lines(new float[]{l, t, r, b});
    }
}
