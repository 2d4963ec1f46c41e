package com.pelnotor.xh_handwriting;

import android.view.MotionEvent;

/**
 * 手写 View 处理完每个触摸事件后回调；笔画结束时 action 为 ACTION_UP 或 HandWritingView.ACTION_PEN_UP
 */
public interface MotionEventCallback {
    void onTouchEvent(MotionEvent motionEvent);
}
