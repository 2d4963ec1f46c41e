/*
 * Hands out one drawable per DrawType. It creates the drawable through the parent factory on the
 * first request and returns the stored instance afterwards. The caller's type parameter decides
 * the unchecked cast.
 */
package com.pelnotor.xh_handwriting.core.factory;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.core.drawable.HWAbsBaseDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWDrawableConfig;

import java.util.EnumMap;
import java.util.Map;

/**
 * 每种绘制类型只建一个绘制元素，之后重复使用（绘制元素不保存笔画状态）
 */
public class HWDrawableSingletonFactory extends HWDrawableFactory {

    private final Map<DrawType, HWAbsBaseDrawable> drawables = new EnumMap<>(DrawType.class);

    @Override
    @SuppressWarnings("unchecked")
    public <H extends HWAbsBaseDrawable> H initHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        HWAbsBaseDrawable drawable = drawables.get(drawType);
        // Only the first call's drawableConfig reaches creation; later calls get the stored
        // drawable as it is.
        if (drawable == null) {
            drawable = super.initHWDrawable(drawType, drawableConfig);
            drawables.put(drawType, drawable);
        }
        return (H) drawable;
    }
}
