/*
 * Turns RecyclerView scroll events into four empty hooks for subclasses to override: reaching the
 * top, reaching the bottom, scrolling up and scrolling down.
 */
package com.xh.acldtch.module.landscape.ui;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractVerticalScrollListener extends RecyclerView.OnScrollListener {
    private static final int SCROLL_DISTANCE = 25;

    /**
     * 回调接口
     */
    public void onScrolledUp() {}

    public void onScrolledDown() {}

    public void onScrolledToTop() {}

    public void onScrolledToBottom() {}


    /**
     * 滚动时的操作
     *
     * @param recyclerView recyclerView
     * @param dx           x轴的滚动dx
     * @param dy           y轴的滚动dy
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Edges take priority over direction, and top is checked first, so content too short to
        // scroll reports only top. Upward needs at least SCROLL_DISTANCE per event, while any
        // downward delta counts.
        if (!recyclerView.canScrollVertically(-1)) {
            onScrolledToTop();
        } else if (!recyclerView.canScrollVertically(1)) {
            onScrolledToBottom();
        } else if (dy < 0) {
            if (Math.abs(dy) >= SCROLL_DISTANCE) {
                onScrolledUp();
            }
        } else if (dy > 0) {
            onScrolledDown();
        }
    }

}
