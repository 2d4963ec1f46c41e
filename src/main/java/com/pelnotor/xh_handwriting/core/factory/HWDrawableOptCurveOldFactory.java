/*
 * Extends HWDrawableSingletonFactory and overrides only the curve hook, so curve drawables become
 * HWCurveDrawableOptOld and every other hook is inherited.
 */
package com.pelnotor.xh_handwriting.core.factory;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.core.drawable.HWAbsBaseDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWCurveDrawableOptOld;
import com.pelnotor.xh_handwriting.core.drawable.HWDrawableConfig;

/**
 * 优化路径曲线工厂
 */
public class HWDrawableOptCurveOldFactory extends HWDrawableSingletonFactory {

    @Override
    protected <H extends HWAbsBaseDrawable> H initCurveHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        // Each call builds a new instance. The unchecked cast relies on the caller's H accepting
        // HWCurveDrawableOptOld.
        HWCurveDrawableOptOld res = new HWCurveDrawableOptOld(drawType, drawableConfig);
        return (H) res;
    }

}
