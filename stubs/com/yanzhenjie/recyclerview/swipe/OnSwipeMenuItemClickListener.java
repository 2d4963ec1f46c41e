/*
 * Replacement for the 1.0 API of com.yanzhenjie.recyclerview.swipe (not served): told when an item
 * of an open swipe menu is tapped, with the row's adapter position, the item's index in its menu and
 * the menu's side (SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION).
 */
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
