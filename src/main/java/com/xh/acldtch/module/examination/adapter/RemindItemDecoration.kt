/*
 * Sets the spacing around each item of a RecyclerView. Every item starts with a dp_5 gap above and
 * below and no side gap. When the list uses a GridLayoutManager, the item's span position picks
 * wider dp_13 outer side gaps and dp_20 top or bottom gaps. The chosen values go into outRect, and
 * they are also copied into the item's margins when it carries LinearLayout.LayoutParams.
 */
package com.xh.acldtch.module.examination.adapter

import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R

class RemindItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        AppMethodBeat.i(6535)
        val pos = parent.getChildAdapterPosition(view)
        var left = 0
        var right  = 0
        var top = parent.context.resources.getDimension(R.dimen.dp_5).toInt()
        var bottom = parent.context.resources.getDimension(R.dimen.dp_5).toInt()
        if (parent.layoutManager is GridLayoutManager) {
            val gridLayoutManager = parent.layoutManager as GridLayoutManager
            val spanSizeLookup = gridLayoutManager.spanSizeLookup
            val spanCount = gridLayoutManager.getSpanCount()
            val spanSize = spanSizeLookup.getSpanSize(pos)
            // An item whose span size is 5 returns with an empty rect before any other lookup, so
            // none of the default or edge gaps apply to it.
            if (spanSize == 5) {
                outRect.set(0, 0, 0, 0)
                AppMethodBeat.o(6535)
                return
            }
            // With spanCount 4, an item at spanIndex 2 with spanSize 2 ends at column 4 and counts
            // as a right edge. An item at spanIndex 0 counts as a left edge.
            val spanIndex = spanSizeLookup.getSpanIndex(pos, spanCount)
            val spanGroupIndex = spanSizeLookup.getSpanGroupIndex(pos, spanCount)
            val total = gridLayoutManager.itemCount
            val isRightEdge = spanIndex + spanSize == spanCount // 该item右边所占index等于列数
            val isLeftEdge = spanIndex == 0 // 该item左边所占index等于0
            // Only the span group that holds the last item gets the larger bottom
            // offset.
            val isBottomEdge = spanGroupIndex == spanSizeLookup.getSpanGroupIndex(total - 1, spanCount) // 该item底部所占spanGroup等于spanGroup总数
            val isTopEdge = spanGroupIndex == 1 // 该item顶部所占spanGroup等于1
            // The left edge is checked first, so an item that fills a whole row gets the left-edge
            // gaps (dp_13 left, dp_5 right).
            if (isLeftEdge) {
                left = parent.context.resources.getDimension(R.dimen.dp_13).toInt()
                right = parent.context.resources.getDimension(R.dimen.dp_5).toInt()
            } else {
                if (isRightEdge) {
                    right = parent.context.resources.getDimension(R.dimen.dp_13).toInt()
                    left = parent.context.resources.getDimension(R.dimen.dp_5).toInt()
                } else {
                    right = parent.context.resources.getDimension(R.dimen.dp_5).toInt()
                    left = parent.context.resources.getDimension(R.dimen.dp_5).toInt()
                }
            }
            if (isTopEdge) {
                top = view.context.resources.getDimension(R.dimen.dp_20).toInt()
            }
            if (isBottomEdge) {
                bottom = view.context.resources.getDimension(R.dimen.dp_20).toInt()
            }
        }
        // The same gaps are written to the view's own margins as well as to outRect. For non-grid
        // managers they are zero at the sides and dp_5 vertically.
        var params = view.layoutParams
        if (params is LinearLayout.LayoutParams) {
            params.leftMargin = left
            params.topMargin = top
            params.rightMargin = right
            params.bottomMargin = bottom
        }
        outRect.set(left, top, right, bottom)
        AppMethodBeat.o(6535)
    }
}
