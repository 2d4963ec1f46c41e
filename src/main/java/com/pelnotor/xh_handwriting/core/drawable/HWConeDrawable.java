/*
 * Cone outline inside the drag box, made of a base ellipse and two lines to the apex.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import com.pelnotor.xh_handwriting.DrawType;

import java.util.List;

/**
 * 圆锥：顶点、底面椭圆及两条母线
 */
public class HWConeDrawable extends HWOutlineDrawable {

    public HWConeDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        super(drawType, drawableConfig);
    }

    @Override
    protected List<float[]> boxOutline(float l, float t, float r, float b) {
        float w = r - l, h = b - t, cx = (l + r) / 2, cy = (t + b) / 2;
        // The base ellipse has a vertical radius of h/8 and is centered that far above the bottom,
        // so it touches the bottom edge; a height of 160 gives ry 20.
        float ry = h / 8;
        return lines(ellipse(cx, b - ry, w / 2, ry, 0, 360), new float[]{l, b - ry, cx, t, r, b - ry});
    }
}
