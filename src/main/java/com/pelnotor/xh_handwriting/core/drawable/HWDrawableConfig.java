/*
 * Carries the environment handed to each drawable: a cache canvas, which may be null, and the
 * width and height of the drawable area, all public fields set by the constructor.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import android.graphics.Canvas;

/**
 * 绘制元素的环境：画布缓存（擦除、重绘在这里进行）和可绘制范围
 */
public class HWDrawableConfig {
    /** 手写内容的缓存画布，可为 null（只在 View 的画布上绘制时） */
    public Canvas cacheCanvas;
    /** 可绘制范围的宽高 */
    public int width;
    public int height;

    public HWDrawableConfig(Canvas cacheCanvas, int width, int height) {
        this.cacheCanvas = cacheCanvas;
        this.width = width;
        this.height = height;
    }
}
