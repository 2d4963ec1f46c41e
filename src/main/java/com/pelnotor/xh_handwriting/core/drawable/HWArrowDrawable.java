/*
 * Arrow drawn from the drag's start point to its end point, with a head at the end.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import com.pelnotor.xh_handwriting.DrawType;

import java.util.List;

/**
 * 箭头：从起点指向终点
 */
public class HWArrowDrawable extends HWOutlineDrawable {

    public HWArrowDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        super(drawType, drawableConfig);
    }

    @Override
    protected boolean isLine() {
        return true;
    }

    @Override
    protected List<float[]> lineOutline(float sx, float sy, float ex, float ey) {
        // The head is one eighth of the arrow's length but never under 12: a length of 200 gives
        // 25, and a length of 40 gives 12.
        float size = Math.max(12f, (float) Math.hypot(ex - sx, ey - sy) / 8);
        return lines(new float[]{sx, sy, ex, ey}, arrowHead(sx, sy, ex, ey, size));
    }

    @Override
    protected List<float[]> boxOutline(float l, float t, float r, float b) {
        float w = r - l, h = b - t, cx = (l + r) / 2, cy = (t + b) / 2;
        return lines(new float[]{l, t, r, b});
    }
}
