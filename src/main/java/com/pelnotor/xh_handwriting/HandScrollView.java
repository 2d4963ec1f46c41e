/*
 * A ScrollView that does not intercept gestures starting on a writable HandWritingView, so strokes
 * are not turned into scrolling. isOnWritingView is shared with HandFrameLayout.
 */
package com.pelnotor.xh_handwriting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 内含手写 View 的滚动容器：手指落在可书写的 HandWritingView 上时不拦截，让它书写而不是滚动
 */
public class HandScrollView extends ScrollView {

    public HandScrollView(Context context) {
        super(context);
    }

    public HandScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Adding the scroll offset turns the touch into content coordinates, which is the space
        // the children's layout positions are in.
        if (isOnWritingView(this, ev.getX() + getScrollX(), ev.getY() + getScrollY())) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    static boolean isOnWritingView(ViewGroup group, float x, float y) {
        // Checks children from the topmost down, using layout positions with the right and bottom
        // edges excluded. A group is searched recursively after moving the point into its content
        // space. A hit on a HandWritingView that cannot write does not stop the search, so views
        // beneath it are still checked.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE || x < child.getLeft() || x >= child.getRight() || y < child.getTop() || y >= child.getBottom()) {
                continue;
            }
            if (child instanceof HandWritingView) {
                HandWritingView view = (HandWritingView) child;
                if (view.isCanDraw() && (view.getActionType() == HandWritingView.ACTION_TYPE_WRITE
                        || view.getActionType() == HandWritingView.ACTION_TYPE_RUBBER)) {
                    return true;
                }
            } else if (child instanceof ViewGroup && isOnWritingView((ViewGroup) child,
                    x - child.getLeft() + child.getScrollX(), y - child.getTop() + child.getScrollY())) {
                return true;
            }
        }
        return false;
    }
}
