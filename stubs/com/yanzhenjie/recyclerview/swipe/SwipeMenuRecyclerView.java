/*
 * Replacement for the 1.0 API of com.yanzhenjie.recyclerview.swipe (not served): an androidx
 * RecyclerView whose rows (made by a SwipeMenuAdapter) open the menus that the SwipeMenuCreator
 * builds when swiped sideways; a tap on a menu item goes to the OnSwipeMenuItemClickListener.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {
    /** The menu on the left, opened by a swipe to the right. */
    public static final int LEFT_DIRECTION = 1;
    /** The menu on the right, opened by a swipe to the left. */
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator swipeMenuCreator;
    private OnSwipeMenuItemClickListener swipeMenuItemClickListener;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        this.swipeMenuCreator = swipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.swipeMenuItemClickListener = listener;
    }

    SwipeMenuCreator getSwipeMenuCreator() {
        return swipeMenuCreator;
    }

    void onMenuItemClick(SwipeMenuLayout row, int menuPosition, int direction) {
        if (swipeMenuItemClickListener != null) {
            swipeMenuItemClickListener.onItemClick(row, getChildAdapterPosition(row), menuPosition, direction);
        }
    }

    /** One open row at a time: a row that starts opening closes the others. */
    void closeMenusExcept(SwipeMenuLayout row) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != row && getChildAt(i) instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) getChildAt(i)).smoothCloseMenu();
            }
        }
    }
}
