/*
 * Outlines a pyramid: a parallelogram base in the bottom fifth of the box, plus four edges from
 * the apex at the top centre to the base corners.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import com.pelnotor.xh_handwriting.DrawType;

import java.util.List;

/**
 * 四棱锥：顶点与底面平行四边形
 */
public class HWRectangularPyramidDrawable extends HWOutlineDrawable {

    public HWRectangularPyramidDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        super(drawType, drawableConfig);
    }

    @Override
    protected List<float[]> boxOutline(float l, float t, float r, float b) {
        float w = r - l, h = b - t, cx = (l + r) / 2, cy = (t + b) / 2;
        float d = h / 5;
        float[] base = {l, b, r - w / 4, b, r, b - d, l + w / 4, b - d, l, b};
        List<float[]> list = lines(base);
        // The steps 0, 2, 4 and 6 take the four distinct corners and skip the repeated closing
        // point at index 8.
        for (int i = 0; i < 8; i += 2) {
            list.add(new float[]{cx, t, base[i], base[i + 1]});
        }
        return list;
    }
}
