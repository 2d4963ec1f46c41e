/*
 * Rounds values to one decimal place.
 */
package com.pelnotor.xh_handwriting.utils;

public class HandWritingCacheUtils {

    /**
     * 保留一位小数（四舍五入），保存的坐标都取这个精度
     */
    public static float keepDecimalPoint1(float value) {
        // Halves round up: 3.14159 gives 3.1, and -2.25 gives -2.2.
        return Math.round(value * 10) / 10f;
    }
}
