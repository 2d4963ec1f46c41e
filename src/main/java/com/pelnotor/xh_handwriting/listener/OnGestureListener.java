/*
 * Receives pan, fling and pinch gestures: drag deltas, the fling start with its velocity, the
 * scale detector at begin, during and end, and a release call.
 */
package com.pelnotor.xh_handwriting.listener;

import android.view.ScaleGestureDetector;

/**
 * 手势：拖动、惯性滑动、缩放及释放
 */
public interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    boolean onScale(ScaleGestureDetector detector);

    boolean onScaleBegin(ScaleGestureDetector detector);

    void onScaleEnd(ScaleGestureDetector detector);

    void release();
}
