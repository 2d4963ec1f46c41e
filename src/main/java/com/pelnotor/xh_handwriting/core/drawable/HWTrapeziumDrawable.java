/*
 * Outlines a trapezium whose top edge runs from a quarter to three quarters of the width, half the
 * length of the bottom: a 100-wide box gives a top edge from 25 to 75.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import com.pelnotor.xh_handwriting.DrawType;

import java.util.List;

/**
 * 梯形：上底为下底的一半
 */
public class HWTrapeziumDrawable extends HWOutlineDrawable {

    public HWTrapeziumDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        super(drawType, drawableConfig);
    }

    @Override
    protected List<float[]> boxOutline(float l, float t, float r, float b) {
        float w = r - l, h = b - t, cx = (l + r) / 2, cy = (t + b) / 2;
        return lines(new float[]{l + w / 4, t, r - w / 4, t, r, b, l, b, l + w / 4, t});
    }
}
