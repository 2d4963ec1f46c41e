package com.xh.acldlib.liftview

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The spacing of the lift grid: a gap around each question number and a gap above each title
 * (but the first). With a divider it is drawn under each title row.
 */
class CommonDecoration(private val divider: Drawable?) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gap = (4 * view.resources.displayMetrics.density).toInt()
        val position = parent.getChildAdapterPosition(view)
        if (isTitle(parent, position)) {
            outRect.set(0, if (position > 0) gap * 2 else 0, 0, divider?.intrinsicHeight?.coerceAtLeast(0) ?: 0)
        } else {
            outRect.set(gap, gap, gap, gap)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!isTitle(parent, parent.getChildAdapterPosition(child))) continue
            val height = drawable.intrinsicHeight.coerceAtLeast(1)
            drawable.setBounds(child.left, child.bottom, child.right, child.bottom + height)
            drawable.draw(c)
        }
    }

    private fun isTitle(parent: RecyclerView, position: Int): Boolean {
        if (position == RecyclerView.NO_POSITION) return false
        return parent.adapter?.getItemViewType(position) == TITLE_VIEW_TYPE
    }

    private companion object {
        /** The view type TakeLiftRecyclerView gives title rows. */
        const val TITLE_VIEW_TYPE = 0
    }
}
