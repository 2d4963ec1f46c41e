/*
 * Replacement for the 1.0 API of com.yanzhenjie.recyclerview.swipe (not served): fills the left and
 * right menus of each new row of a SwipeMenuRecyclerView; a side left empty cannot be swiped open.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
