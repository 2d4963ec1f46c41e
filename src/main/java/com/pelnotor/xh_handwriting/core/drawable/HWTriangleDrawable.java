/*
 * Outlines a triangle with its apex at the top centre and its base along the bottom edge, closed
 * by repeating the apex.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import com.pelnotor.xh_handwriting.DrawType;

import java.util.List;

/**
 * 三角形
 */
public class HWTriangleDrawable extends HWOutlineDrawable {

    public HWTriangleDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        super(drawType, drawableConfig);
    }

    @Override
    protected List<float[]> boxOutline(float l, float t, float r, float b) {
        float w = r - l, h = b - t, cx = (l + r) / 2, cy = (t + b) / 2;
        return lines(new float[]{cx, t, r, b, l, b, cx, t});
    }
}
