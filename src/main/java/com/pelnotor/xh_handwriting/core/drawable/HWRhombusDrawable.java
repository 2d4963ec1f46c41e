/*
 * Outlines a rhombus whose corners sit at the midpoints of the box's four sides, traced top,
 * right, bottom, left and back to the top.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import com.pelnotor.xh_handwriting.DrawType;

import java.util.List;

/**
 * 菱形：顶点在四边中点
 */
public class HWRhombusDrawable extends HWOutlineDrawable {

    public HWRhombusDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        super(drawType, drawableConfig);
    }

    @Override
    protected List<float[]> boxOutline(float l, float t, float r, float b) {
        float w = r - l, h = b - t, cx = (l + r) / 2, cy = (t + b) / 2;
        return lines(new float[]{cx, t, r, cy, cx, b, l, cy, cx, t});
    }
}
