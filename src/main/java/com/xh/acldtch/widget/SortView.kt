/*
 * A LinearLayout that always lays out vertically, with a helper that flattens nested LinearLayouts
 * into a list of their id-bearing views.
 */
package com.xh.acldtch.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.xh.acldtch.R

class SortView : LinearLayout {

    private var marginDim: Int

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        marginDim = resources.getDimensionPixelSize(R.dimen.dp_10)
        orientation = VERTICAL
    }

    fun sort(width: Int, text: String) {
    }

    /**
     * Walks depth first, so views come out in on-screen order. Each visited layout is emptied
     * afterwards, so the collected views are detached and can be added to another parent.
     */
    private fun addToList(list: MutableList<View>, layout: LinearLayout) {
        for (i in 0 until layout.childCount) {
            val childAt = layout.getChildAt(i)
            if (childAt is LinearLayout) {
                addToList(list, childAt)
            } else if (childAt.id > 0) { // 收集带id的子view
                list.add(childAt)
            }
        }
        layout.removeAllViews()
    }

}
