/*
 * Finds the adapter position of the first completely visible item in a RecyclerView for linear or
 * staggered layouts.
 */
package com.xh.acldtch.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.xh.acldlib.utils.NumberUtil;

/**
 * recyclerView工具
 * 获取 完全可见的 第一个
 * <p>
 * 只取完全可见的项目 而不是仅仅部分可见的项目 没有完全可见的项目时为-1
 */


public class GlRecyclerViewUtils {
    private GlRecyclerViewUtils() {
    }


    /**
     * 完全可见
     *
     * @param mRecyclerView
     * @return
     */
    public static int getFirstVisibleItem(RecyclerView mRecyclerView) {
        int pos = 0;
        // A null view gives 0, which looks the same as a real first position.
        if (mRecyclerView == null)
            return pos;

        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();

        if (manager instanceof LinearLayoutManager) {
            // Covers GridLayoutManager too, since it extends LinearLayoutManager. Returns -1 when
            // no item is completely visible.
            pos = ((LinearLayoutManager) manager).findFirstCompletelyVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) manager;
            int spanCount = layoutManager.getSpanCount();
            // Each span reports its own first completely visible position, and these are passed to
            // NumberUtil.findMin. Other layout managers leave pos at 0.
            int[] lastVisibleItems = layoutManager.findFirstCompletelyVisibleItemPositions(new int[spanCount]);
            pos = NumberUtil.findMin(lastVisibleItems);
        }
        return pos;
    }




}
