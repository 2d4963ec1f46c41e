/*
 * Both methods call HWGenerator.generateHWInfo and differ only in the boolean they pass; content
 * counts as handwriting when that call returns non-null.
 */
package com.pelnotor.xh_handwriting.inner;

import com.pelnotor.xh_handwriting.HWGenerator;
import com.pelnotor.xh_handwriting.HWInfo;

/**
 * 手写数据的判断与解析
 */
public class StrokeTools {

    /**
     * 内容是否为手写数据（而不是文字、图片地址等）
     */
    public static boolean isStroke(String content) {
        return HWGenerator.generateHWInfo(content, false) != null;
    }

    /**
     * 解析手写数据，不是手写数据时为 null
     */
    public static HWInfo getStrokePathInfo(String stroke) {
        return HWGenerator.generateHWInfo(stroke, true);
    }
}
