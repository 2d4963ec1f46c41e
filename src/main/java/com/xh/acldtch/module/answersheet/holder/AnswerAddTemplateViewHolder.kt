/*
 * Shows the add-sheet image in a recycler row and sends its taps to an optional listener callback.
 */
package com.xh.acldtch.module.answersheet.holder

import android.view.View
import android.widget.ImageView

import com.xh.acldtch.R
import com.xh.acldtch.base.BaseRecyclerViewHolder

class AnswerAddTemplateViewHolder(view: View) : BaseRecyclerViewHolder(view) {
    private val ivAddSheet = view.findViewById<ImageView>(R.id.ivAddSheet)

    fun setData(listener: OnClickAddNewSheetListener?) {
        // If the listener is null, a tap does nothing.
        ivAddSheet.setOnClickListener {
            listener?.onClickNewSheet()
        }
    }

    interface OnClickAddNewSheetListener {
        fun onClickNewSheet()
    }
}
