package com.pelnotor.xh_handwriting;

/**
 * 手写的全局尺寸配置（像素）
 */
public class HWGlobalConfig {
    /** 几何图形拖动点的直径 */
    public static float sDragPointDiameter = 24f;
    /** 拖动点直径的两倍：几何图形的最小边长 */
    public static float sDragPointDiameter2 = 48f;
}
