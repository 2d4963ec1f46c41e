/*
 * Inherits HWCurveDrawable unchanged, so its midpoint smoothing, dash handling and eraser test are
 * exactly the parent's.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import com.pelnotor.xh_handwriting.DrawType;

/**
 * 手写曲线第一版优化：中点二次贝塞尔平滑（即 HWCurveDrawable 的画法）
 */
public class HWCurveDrawableOptV1 extends HWCurveDrawable {

    public HWCurveDrawableOptV1(DrawType drawType, HWDrawableConfig drawableConfig) {
        super(drawType, drawableConfig);
    }
}
