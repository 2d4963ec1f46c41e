/*
 * Holds parsed handwriting: the canvas width and height, and the strokes in drawing order. The
 * getter returns the live list, not a copy.
 */
package com.pelnotor.xh_handwriting;

import com.pelnotor.xh_handwriting.inner.PathInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析后的手写数据：笔画及书写区域的宽高
 */
public class HWInfo {
    public List<PathInfo> pathInfoList = new ArrayList<>();
    public int width;
    public int height;

    public List<PathInfo> getPathInfoList() {
        return pathInfoList;
    }
}
