/*
 * Sizes the empty-state row of the roll list: a fixed dp_500 height when isPart, otherwise it
 * fills its parent.
 */
package com.xh.acldtch.module.book.adapter.holder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.xh.acldtch.R

/**
 * 说明: 空view
 */

class WorkRollEmptyHolder(v: View) : BaseRollHolder(v) {
    val emptyLayout: LinearLayout = v.findViewById(R.id.item_empty)

    fun setData(isPart: Boolean) {
        val layoutParams = emptyLayout.layoutParams
        if (isPart) {
            layoutParams.height = emptyLayout.context.resources.getDimension(R.dimen.dp_500).toInt()
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Assigning the params back makes the view apply the new height.
        emptyLayout.layoutParams = layoutParams
    }

}
