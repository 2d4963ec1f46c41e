/*
 * Outlines a rectangle filling the box as one polyline that runs clockwise from the top-left
 * corner and repeats that corner at the end, so the path closes.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import com.pelnotor.xh_handwriting.DrawType;

import java.util.List;

/**
 * 矩形
 */
public class HWRectangleDrawable extends HWOutlineDrawable {

    public HWRectangleDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        super(drawType, drawableConfig);
    }

    @Override
    protected List<float[]> boxOutline(float l, float t, float r, float b) {
        float w = r - l, h = b - t, cx = (l + r) / 2, cy = (t + b) / 2;
        return lines(new float[]{l, t, r, t, r, b, l, b, l, t});
    }
}
