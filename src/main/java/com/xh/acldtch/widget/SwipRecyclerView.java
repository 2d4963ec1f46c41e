/*
 * On each touch-down the list closes every open swipe row except the one under the finger, then
 * lets RecyclerView's own interception decide as usual.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView of SwipItemLayout rows: touching the list closes any row whose menu is open,
 * other than the touched one.
 */
public class SwipRecyclerView extends RecyclerView {

    public SwipRecyclerView(Context context) {
        super(context);
    }

    public SwipRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Null when the touch lands between rows, and then every open row is closed.
            View touched = findChildViewUnder(e.getX(), e.getY());
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != touched && child instanceof SwipItemLayout && ((SwipItemLayout) child).isOpen()) {
                    ((SwipItemLayout) child).close();
                }
            }
        }
        // Closing rows does not consume the down event, so the touched row still receives it.
        return super.onInterceptTouchEvent(e);
    }
}
