package com.xh.acldtch.module.book.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Gaps of the two-column grid of more work rolls: 8dp around each card, halved between the
 * columns.
 */
class MoreRollItemDecor : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = (8 * view.resources.displayMetrics.density).toInt()
        val params = view.layoutParams
        val spanIndex = if (params is StaggeredGridLayoutManager.LayoutParams) params.spanIndex else 0
        outRect.top = space
        outRect.left = if (spanIndex == 0) space else space / 2
        outRect.right = if (spanIndex == 0) space / 2 else space
    }
}
