package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A row with a swipe-out menu, as SwipItemLayout, whose dragging can be turned off.
 */
public class SwipeLayout extends SwipItemLayout {

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragEnable(boolean dragEnable) {
        setSwipeEnable(dragEnable);
    }
}
