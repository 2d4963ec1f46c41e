/*
 * Turns a stream of MotionEvents into drag, fling, single-click and pinch-scale callbacks on an
 * OnYzyGestureListener; callers pass every event of each gesture, in order, to onTouchEvent.
 * Events with two or more pointers go only to a YzyScaleGestureDetector, whose callbacks are
 * forwarded to the same listener. Single-pointer events drive the state kept here: DOWN starts a
 * VelocityTracker and records the anchor point, MOVE reports deltas once past a 2 px slop, UP
 * chooses between fling and click, and CANCEL recycles the tracker.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 自定义手势比例控制器
 */
public class YzyCustomGestureDetector {

    private static final int INVALID_POINTER_ID = -1;
    private static final String TAG = "CustomGestureDetector";
    /**
     * Fling threshold in pixels per second, scaled for the screen by ViewConfiguration.
     */
    private final float mMinimumVelocity;
    /**
     * Fixed 2 px drag threshold, not taken from ViewConfiguration.
     */
    private final float mTouchSlop;
    private final YzyScaleGestureDetector mDetector;
    private int mActivePointerId = INVALID_POINTER_ID;
    /**
     * Index of the active pointer, recomputed at the end of each single-pointer event and read by
     * getActiveX/Y on the next one.
     */
    private int mActivePointerIndex = 0;
    private VelocityTracker mVelocityTracker;
    private boolean mIsDragging;
    /**
     * Set once two or more pointers are seen after a down, so that the final up after a pinch does
     * not count as a click.
     */
    private boolean mWasMultiTouch;
    private float mLastTouchX;
    private float mLastTouchY;
    private OnYzyGestureListener mListener;

    public YzyCustomGestureDetector(Context context, final OnYzyGestureListener listener) {
        AppMethodBeat.i(26689);
        final ViewConfiguration configuration = ViewConfiguration
                .get(context);
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mTouchSlop  = 2.0f;
        mListener = listener;
        // Forwards each scale callback to mListener and returns its answer to the scale detector.
        final YzyScaleGestureDetector.OnScaleGestureListener mScaleListener = new YzyScaleGestureDetector.OnScaleGestureListener() {
            public boolean onScale(YzyScaleGestureDetector detector) {
                AppMethodBeat.i(26662);
                boolean flag = mListener.onScale(detector);
                AppMethodBeat.o(26662);
                return flag;
            }

            public boolean onScaleBegin(YzyScaleGestureDetector detector) {
                AppMethodBeat.i(26664);
                boolean flag = mListener.onScaleBegin(detector);
                AppMethodBeat.o(26664);
                return flag;
            }

            public void onScaleEnd(YzyScaleGestureDetector detector) {
                AppMethodBeat.i(26666);
                mListener.onScaleEnd(detector);
                AppMethodBeat.o(26666);
            }
        };
        mDetector = new YzyScaleGestureDetector(context, mScaleListener);
        AppMethodBeat.o(26689);
    }

    /**
     * If MotionEvent rejects the stored index, for example -1 from findPointerIndex, the exception
     * is printed and the first pointer's x is used instead.
     */
    private float getActiveX(MotionEvent ev) {
        AppMethodBeat.i(26692);
        float f;
        try {
            f = ev.getX(mActivePointerIndex);
        } catch (Exception e) {
            e.printStackTrace();
            f = ev.getX();
        }
        AppMethodBeat.o(26692);
        return f;
    }

    private float getActiveY(MotionEvent ev) {
        AppMethodBeat.i(26695);
        float f;
        try {
            f = ev.getY(mActivePointerIndex);
        } catch (Exception e) {
            e.printStackTrace();
            f = ev.getY();
        }
        AppMethodBeat.o(26695);
        return f;
    }

    public boolean isScaling() {
        AppMethodBeat.i(26697);
        boolean flag = mDetector.isInProgress();
        AppMethodBeat.o(26697);
        return flag;
    }

    /**
     * Reads false while a pinch is in progress even if a drag began; after an up it stays true
     * until the next down resets it.
     */
    public boolean isDragging() {
        AppMethodBeat.i(26700);
        boolean flag = !isScaling() && mIsDragging;
        AppMethodBeat.o(26700);
        return flag;
    }

    /**
     * An IllegalArgumentException thrown while processing is printed, and the event is still
     * reported as handled.
     */
    public boolean onTouchEvent(MotionEvent event) {
        AppMethodBeat.i(26701);
        boolean flag;
        try {
            flag = processTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            flag = true;
        }
        AppMethodBeat.o(26701);
        return flag;
    }

    /**
     * 处理触摸事件
     */
    private boolean processTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(26708);
        // getAction keeps the pointer-index bits, but with one pointer they are zero, so the value
        // matches ACTION_DOWN, MOVE, UP and CANCEL directly.
        final int action = ev.getAction();
        // Multi-pointer events return early, so they produce no drag, click or fling and leave
        // mActivePointerIndex unchanged.
        if (ev.getPointerCount() >= 2) {
            //多指操作主要针对 双指以上操作  主要是放大和缩小
            mWasMultiTouch = true;
            boolean flag = mDetector.onTouchEvent(ev);
            AppMethodBeat.o(26708);
            return flag;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mVelocityTracker = VelocityTracker.obtain();
                if (null != mVelocityTracker) {
                    mVelocityTracker.addMovement(ev);
                }
                mLastTouchX = getActiveX(ev);
                mLastTouchY = getActiveY(ev);
                // Clears per-gesture state left over from the previous gesture.
                mIsDragging = false;
                mWasMultiTouch = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                // While dragging, MOVE updates mLastTouchX/Y, so dx and dy are measured from the
                // previous point. Moves to 3 px then 5 px report 3 then 2.
                final float dx = x - mLastTouchX, dy = y - mLastTouchY;
                // Until dragging starts, mLastTouchX/Y stay at the down point, so the slop test
                // measures total distance. Moving to (1,1) gives 1.41, which is below 2; moving on
                // to (2,1) gives 2.24, which starts the drag and reports onDrag(2, 1).
                if (!mIsDragging) {
                    mIsDragging = Math.sqrt((dx * dx) + (dy * dy)) >= mTouchSlop;
                }
                if (mIsDragging) {
                    mListener.onDrag(dx, dy);
                    mLastTouchX = x;
                    mLastTouchY = y;
                    // Apart from the down and up events, velocity samples are added only once
                    // dragging has started.
                    if (mVelocityTracker != null) {
                        mVelocityTracker.addMovement(ev);
                    }
                }
                break;
            }
            // A drag faster than the minimum fling velocity calls onFling with negated velocity. A
            // slower drag, or a tap with no pinch since the down, calls onSingleClick.
            case MotionEvent.ACTION_UP:
                mActivePointerId = INVALID_POINTER_ID;
                if (mIsDragging) {
                    if (null != mVelocityTracker) {
                        mLastTouchX = getActiveX(ev);
                        mLastTouchY = getActiveY(ev);
                        // Compute velocity in pixels per second
                        mVelocityTracker.addMovement(ev);
                        mVelocityTracker.computeCurrentVelocity(1000);
                        final float vX = mVelocityTracker.getXVelocity(), vY = mVelocityTracker
                                .getYVelocity();
                        // If the velocity is greater than minVelocity,
                        // perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) > mMinimumVelocity) {
                            mListener.onFling(mLastTouchX, mLastTouchY, -vX,
                                    -vY);
                        } else {
                            mListener.onSingleClick();
                        }
                    }
                } else if (!mWasMultiTouch) {
                    mListener.onSingleClick();
                }
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
            // Cancel ends the gesture without any callback.
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = INVALID_POINTER_ID;
                // Recycle Velocity Tracker
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                mLastTouchX = getActiveX(ev);
                mLastTouchY = getActiveY(ev);
                break;
        }
        // After UP or CANCEL the id is invalid, so pointer id 0 is looked up instead;
        // findPointerIndex returns -1 when that id is absent.
        mActivePointerIndex = ev.findPointerIndex(mActivePointerId != INVALID_POINTER_ID ? mActivePointerId
                : 0);
        AppMethodBeat.o(26708);
        return true;
    }

    /**
     * 从 action 中取出触点索引
     *
     * @param action 状态
     */
    private int getPointerIndex(int action) {
        // Masks the pointer-index bits and shifts them down. For 0x0105, a second pointer going
        // down, (0x0105 & 0xff00) >> 8 gives 1.
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }

}
