/*
 * Adds scale begin, scale and scale end callbacks that receive a YzyScaleGestureDetector, plus a
 * single-click callback, to the handwriting library's gesture listener.
 */
package com.xh.acldtch.widget;

import com.pelnotor.xh_handwriting.listener.OnGestureListener;

/**
 * 手势监听接口
 */
public interface OnYzyGestureListener extends OnGestureListener {
    boolean onScale(YzyScaleGestureDetector detector);

    boolean onScaleBegin(YzyScaleGestureDetector detector);

    void onScaleEnd(YzyScaleGestureDetector detector);

    public void onSingleClick();
}
