/*
 * Cube outline inside the drag box, made of a front square, the visible back edges and the
 * connecting edges.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import com.pelnotor.xh_handwriting.DrawType;

import java.util.List;

/**
 * 正方体：前面、后面（右上偏移四分之一）及连线
 */
public class HWCubeDrawable extends HWOutlineDrawable {

    public HWCubeDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        super(drawType, drawableConfig);
    }

    @Override
    protected List<float[]> boxOutline(float l, float t, float r, float b) {
        float w = r - l, h = b - t, cx = (l + r) / 2, cy = (t + b) / 2;
        // The depth d is a quarter of the shorter side (200 by 160 gives 40). The front face spans
        // (l, t+d)-(r-d, b), the back face is shifted d right and d up, and only its top and right
        // edges are drawn.
        float d = Math.min(w, h) / 4;
        return lines(new float[]{l, t + d, r - d, t + d, r - d, b, l, b, l, t + d},
                new float[]{l + d, t, r, t, r, b - d},
                new float[]{l, t + d, l + d, t}, new float[]{r - d, t + d, r, t}, new float[]{r - d, b, r, b - d});
    }
}
