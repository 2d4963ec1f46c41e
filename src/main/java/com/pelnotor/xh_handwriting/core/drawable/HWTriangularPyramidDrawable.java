/*
 * Outlines a triangular pyramid: a closed base triangle near the bottom, plus three edges from the
 * apex at the top centre to the base corners.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import com.pelnotor.xh_handwriting.DrawType;

import java.util.List;

/**
 * 三棱锥：顶点与底面三角形
 */
public class HWTriangularPyramidDrawable extends HWOutlineDrawable {

    public HWTriangularPyramidDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        super(drawType, drawableConfig);
    }

    @Override
    protected List<float[]> boxOutline(float l, float t, float r, float b) {
        float w = r - l, h = b - t, cx = (l + r) / 2, cy = (t + b) / 2;
        // The base corners are a, on the left and h/6 above the bottom; d, 40% of the way across
        // and on the bottom; and c, on the right and h/4 above the bottom.
        float[] a = {l, b - h / 6}, c = {r, b - h / 4}, d = {l + w * 0.4f, b};
        return lines(new float[]{a[0], a[1], d[0], d[1], c[0], c[1], a[0], a[1]},
                new float[]{cx, t, a[0], a[1]}, new float[]{cx, t, d[0], d[1]}, new float[]{cx, t, c[0], c[1]});
    }
}
