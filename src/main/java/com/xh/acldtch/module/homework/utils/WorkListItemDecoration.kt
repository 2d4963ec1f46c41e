/*
 * Draws a one-pixel divider under each RecyclerView item except the last. getItemOffsets reserves
 * the gap, and onDrawOver paints into it. getItemOffsets adds space to the bottom of every adapter
 * position except the last, but only under a LinearLayoutManager. onDrawOver then fills that gap
 * across the parent's padded width, using the split_line colour loaded once at construction.
 */
package com.xh.acldtch.module.homework.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldtch.R
import com.xh.acldtch.module.XhTchApplication

class WorkListItemDecoration : RecyclerView.ItemDecoration() {
    private val dividerPaint = Paint()

    private val space = 1

    init {
        dividerPaint.color = ContextCompat.getColor(XhTchApplication.mContext, R.color.split_line)
    }

    /**
     * Loops over attached children, not adapter items, and skips the last attached child; with 3
     * visible children, dividers go under children 0 and 1.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        if (childCount > 0) {
            val left = parent.paddingLeft.toFloat()
            val right = (parent.width - parent.paddingRight).toFloat()
            val childSize = childCount - 1
            for (i in 0 until childSize) {
                val item = parent.getChildAt(i)
                val top = item.bottom.toFloat()
                val bottom = top + space
                c.drawRect(left, top, right, bottom, dividerPaint)
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val totalCount = parent.adapter?.itemCount ?: 0
        // With 5 items, positions 0–3 get a 1-pixel bottom offset. The last position gets none,
        // and so does -1, which a view being removed can return.
        if (parent.layoutManager is LinearLayoutManager && totalCount > 0 && (position in 0..(totalCount - 2))) {
            outRect.bottom = space
        }
    }
}
