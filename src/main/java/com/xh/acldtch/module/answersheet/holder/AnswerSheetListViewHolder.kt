/*
 * Binds one answer-sheet entry to a recycler row: its title, pinned marker, question-type summary
 * and a selection icon. The selection icon shows only in edit mode and only for sheets that are
 * not common sheets. The owning adapter sets isEditMode, canLongPress, selectIds and the two
 * listeners before calling setData, because setData reads them while binding. A tap flips the
 * row's selected state and reports it together with the sheet's fields. Touches and long presses
 * go to the long-press listener only while canLongPress is true.
 */
package com.xh.acldtch.module.answersheet.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.xh.acldtch.R
import com.xh.acldtch.base.BaseRecyclerViewHolder
import com.xh.acldtch.module.answersheet.bean.SheetModulBean
import com.xh.acldtch.module.answersheet.view.SheetQuestionTypeItemView
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.show
import com.pribelio.component.base.wrapper.visible

class AnswerSheetListViewHolder(view: View, private val isCommonSheet: Boolean) :
    BaseRecyclerViewHolder(view) {
    private val tvSheetItemName = view.findViewById<TextView>(R.id.tvSheetItemName)
    private val llQuestionTypeItemView =
        view.findViewById<SheetQuestionTypeItemView>(R.id.llQuestionTypeItemView)

    private var ivSelect = view.findViewById<ImageView>(R.id.iv_select)
    private var ivTop = view.findViewById<ImageView>(R.id.iv_top)
    var isEditMode = false
    var canLongPress = false
    var selectIds: Set<String> = mutableSetOf()
        set(value) {
            field = value
        }

    var onClickSheetItemListener: OnClickSheetItemListener? = null
    var onLongPressSheetItemListener: OnLongPressSheetItemListener? = null

    fun setData(data: SheetModulBean.ModulBean, pos: Int) {
        // Common sheets never show the selection icon; otherwise it is selected when this sheet's
        // id is in selectIds.
        if (isCommonSheet || !isEditMode)
            ivSelect.gone()
        else {
            ivSelect.visible()
            ivSelect.isSelected = data.id in selectIds
        }

        ivTop.show(data.isHasTop)
        tvSheetItemName.text = data.title
        llQuestionTypeItemView.addItemView(data.topicTitles)

        itemView.setOnClickListener {
            // The state is flipped before the callback runs, so isSelect carries the new value;
            // for example, tapping an unselected row reports true.
            ivSelect.isSelected = !ivSelect.isSelected
            onClickSheetItemListener?.onClickSheetItem(
                data.id,
                data.scanVersion,
                data.title,
                pos,
                ivSelect.isSelected,
                data.isHasTop
            )
        }
        itemView.setOnTouchListener { _, event ->
            if (!canLongPress) return@setOnTouchListener false
            if (event != null) {
                onLongPressSheetItemListener?.onLongTouch(event.x, event.y)
            }
            // Returning false leaves the touch event unconsumed, so click and long-click handling
            // still run.
            return@setOnTouchListener false
        }
        itemView.setOnLongClickListener {
            if (!canLongPress) return@setOnLongClickListener false
            onLongPressSheetItemListener?.onLongPress(it, data.id)
            // Returning true marks the long press as handled, so the click listener does not fire
            // for it.
            return@setOnLongClickListener true
        }
    }

    interface OnClickSheetItemListener {
        fun onClickSheetItem(
            sheetId: String,
            vorkVersion: Int,
            title: String,
            pos: Int,
            isSelect: Boolean,
            isTop: Boolean
        )
    }

    interface OnLongPressSheetItemListener {
        fun onLongTouch(x: Float, y: Float)
        fun onLongPress(
            view: View,
            sheetId: String
        )
    }

}
