package com.xh.acldtch.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Two-finger scale detector of the custom gesture detector: the platform ScaleGestureDetector,
 * handing itself to its listener so the listener reads the scale factor and focus from it.
 */
public class YzyScaleGestureDetector {

    /**
     * Told when a scale starts (return false to ignore it), on each step (return true when the
     * step was used, which restarts the factor) and when it ends.
     */
    public interface OnScaleGestureListener {
        boolean onScale(YzyScaleGestureDetector detector);

        boolean onScaleBegin(YzyScaleGestureDetector detector);

        void onScaleEnd(YzyScaleGestureDetector detector);
    }

    private final ScaleGestureDetector mDetector;

    public YzyScaleGestureDetector(Context context, final OnScaleGestureListener listener) {
        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return listener.onScale(YzyScaleGestureDetector.this);
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return listener.onScaleBegin(YzyScaleGestureDetector.this);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                listener.onScaleEnd(YzyScaleGestureDetector.this);
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }

    public boolean isInProgress() {
        return mDetector.isInProgress();
    }

    public float getScaleFactor() {
        return mDetector.getScaleFactor();
    }

    public float getFocusX() {
        return mDetector.getFocusX();
    }

    public float getFocusY() {
        return mDetector.getFocusY();
    }
}
