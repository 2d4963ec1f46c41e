/*
 * Replacement for the 1.0 API of the swipe-menu library com.yanzhenjie.recyclerview.swipe (no
 * registry serves it): the open menu handed to OnSwipeMenuItemClickListener, which closes it.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
