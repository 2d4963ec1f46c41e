/*
 * Lets a writing view inside this container take touches ahead of everything else. When a dispatch
 * view is registered and writable, every event is routed straight to it. Otherwise, on each down,
 * ancestors are told whether they may intercept, depending on whether the finger is on a writable
 * HandWritingView, and dispatch continues normally.
 */
package com.pelnotor.xh_handwriting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 内含手写 View 的容器：手指落在可书写的 HandWritingView 上时，不让外层容器拦截（滚动、翻页）
 */
public class HandFrameLayout extends FrameLayout {

    private HandWritingView actionDispatchView;

    public HandFrameLayout(Context context) {
        super(context);
    }

    public HandFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Every touch on the container goes to view (in view's coordinates) while view can draw. */
    public void setActionDispatchView(HandWritingView view) {
        actionDispatchView = view;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Routing applies only while the view is a direct child, can draw and is in write or
        // rubber mode; in any other case normal dispatch resumes.
        HandWritingView view = actionDispatchView;
        if (view != null && view.getParent() == this && view.isCanDraw()
                && (view.getActionType() == HandWritingView.ACTION_TYPE_WRITE
                || view.getActionType() == HandWritingView.ACTION_TYPE_RUBBER)) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // A copy is shifted into the view's coordinates, so the caller's event is left
            // untouched. A touch at (100, 50) with the view at left 20, top 10 and no scroll
            // arrives at (80, 40).
            MotionEvent event = MotionEvent.obtain(ev);
            event.offsetLocation(getScrollX() - view.getLeft(), getScrollY() - view.getTop());
            boolean handled = view.dispatchTouchEvent(event);
            event.recycle();
            return handled;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Passing false when the finger is elsewhere lets ancestors scroll or page again.
            getParent().requestDisallowInterceptTouchEvent(HandScrollView.isOnWritingView(this, ev.getX(), ev.getY()));
        }
        return super.dispatchTouchEvent(ev);
    }
}
