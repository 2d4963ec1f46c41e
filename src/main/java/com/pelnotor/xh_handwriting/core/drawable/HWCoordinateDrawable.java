/*
 * Coordinate axes through the center of the drag box, with an arrowhead on the positive end of
 * each.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import com.pelnotor.xh_handwriting.DrawType;

import java.util.List;

/**
 * 平面直角坐标系：过中心的两条轴，正方向带箭头
 */
public class HWCoordinateDrawable extends HWOutlineDrawable {

    public HWCoordinateDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        super(drawType, drawableConfig);
    }

    @Override
    protected List<float[]> boxOutline(float l, float t, float r, float b) {
        float w = r - l, h = b - t, cx = (l + r) / 2, cy = (t + b) / 2;
        // The head size is a tenth of the shorter side (300 by 200 gives 20). The horizontal axis
        // runs left to right and the vertical axis bottom to top, so the heads sit at the right
        // and the top.
        float size = Math.min(w, h) / 10;
        return lines(new float[]{l, cy, r, cy}, arrowHead(l, cy, r, cy, size),
                new float[]{cx, b, cx, t}, arrowHead(cx, b, cx, t, size));
    }
}
