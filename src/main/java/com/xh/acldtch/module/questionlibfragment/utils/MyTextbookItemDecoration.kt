/*
 * Adds a thin divider line under each visible RecyclerView row, and spacing between rows.
 * getItemOffsets reserves the space: a 32 px top gap before each TYPE_MY_TEXTBOOK_TITLE row except
 * the first one, and `space` pixels below every other row. onDrawOver then paints a `space`-high
 * strip at each child's bottom edge in the split_line color.
 */
package com.xh.acldtch.module.questionlibfragment.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldtch.R
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.module.XhTchApplication

class MyTextbookItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Divider thickness in pixels. It is used both as the reserved bottom offset and as the height
     * of the drawn strip, so the line fits exactly in the gap for non-title rows.
     */
    private val space = 1
    private val dividerPaint: Paint = Paint()
    init {
        dividerPaint.color = ContextCompat.getColor(XhTchApplication.mContext,R.color.split_line)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // Every visible child gets a strip, title rows included. Title rows reserve no bottom
            // space, so their strip is drawn over the top edge of the row below.
            val top = child.bottom.toFloat()
            c.drawRect(left, top, right, top + space, dividerPaint)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val index = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        val layoutManager =parent.layoutManager
        if (layoutManager is LinearLayoutManager) {
            if (index >= 0 && index < itemCount) {
                // The adapter's view type is used as an ordinal of ItemEntity.Type, so
                // getItemViewType must return a valid ordinal or this lookup throws.
                val type = ItemEntity.Type.values()[parent.adapter?.getItemViewType(index) ?: 0]
                when (type) {
                    ItemEntity.Type.TYPE_MY_TEXTBOOK_TITLE -> {
                        // A title at position 0 gets no top gap, so the list starts flush with its
                        // top.
                        if (index != 0){
                            // 设置标题的间距
                            outRect.top = (32)
                        }
                    }
                    else ->{
                        outRect.bottom = space
                    }
                }
            }
        }
    }
}
