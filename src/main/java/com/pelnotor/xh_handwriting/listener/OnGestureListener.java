package com.pelnotor.xh_handwriting.listener;

/**
 * 手势：拖动、惯性滑动及释放
 */
public interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void release();
}
