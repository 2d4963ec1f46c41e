/*
 * Outlines a number axis: a horizontal line through the middle of the box, an arrow at its right
 * end and nine tick marks.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import com.pelnotor.xh_handwriting.DrawType;

import java.util.List;

/**
 * 数轴：水平轴带箭头，十等分刻度
 */
public class HWNumberAxisDrawable extends HWOutlineDrawable {

    public HWNumberAxisDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        super(drawType, drawableConfig);
    }

    @Override
    protected List<float[]> boxOutline(float l, float t, float r, float b) {
        float w = r - l, h = b - t, cx = (l + r) / 2, cy = (t + b) / 2;
        // The arrow and tick size is the smaller of a tenth of the width and half the height: a
        // 200x30 box gives min(20, 15) = 15.
        float size = Math.min(w / 10, h / 2);
        List<float[]> list = lines(new float[]{l, cy, r, cy}, arrowHead(l, cy, r, cy, size));
        // The ticks sit at tenths 1 to 9 of the width, rise size/2 above the axis and end on it.
        for (int i = 1; i < 10; i++) {
            float x = l + w * i / 10;
            list.add(new float[]{x, cy - size / 2, x, cy});
        }
        return list;
    }
}
