/*
 * Outline of an arc drawn inside the drag box, given as point lists to the HWOutlineDrawable
 * parent; the ARC2 type adds a chord.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import com.pelnotor.xh_handwriting.DrawType;

import java.util.List;

/**
 * 弧：方框内椭圆的上半部分（ARC2 再连上弦）
 */
public class HWArcDrawable extends HWOutlineDrawable {

    public HWArcDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        super(drawType, drawableConfig);
    }

    @Override
    protected List<float[]> boxOutline(float l, float t, float r, float b) {
        float w = r - l, h = b - t, cx = (l + r) / 2, cy = (t + b) / 2;
        // Centered on the middle of the bottom edge with radii w/2 and h, so the upper half spans
        // the box's full width and height.
        float[] arc = ellipse(cx, b, w / 2, h, 180, 180);
        if (drawType == DrawType.ARC2) {
            // The chord runs along the bottom edge from (l, b) to (r, b).
            return lines(arc, new float[]{l, b, r, b});
        }
        return lines(arc);
    }
}
