/*
 * Binds a text row showing the item's data as a string, with an optional remind button that tells
 * a listener which kind of reminder was tapped.
 */
package com.xh.acldtch.module.examination.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.module.examination.adapter.ExamDetailAdapter

class ExamTextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val remindButton: ImageView?

    init {
        AppMethodBeat.i(6529)
        remindButton = itemView.findViewById(R.id.remindButton)
        AppMethodBeat.o(6529)
    }

    fun setData(
        itemEntity: ItemEntity?,
        isShowRemind: Boolean,
        onRemindListener: ExamDetailAdapter.IOnRemindListener?
    ) {
        AppMethodBeat.i(6533)
        (itemView.findViewById<View>(R.id.remindText) as TextView?)?.text =
            itemEntity?.data.toString()
        remindButton?.visibility = if (isShowRemind) View.VISIBLE else View.GONE
        remindButton?.setOnClickListener {
            AppMethodBeat.i(6534)
            if (itemEntity == null) {
                AppMethodBeat.o(6534)
                return@setOnClickListener
            }
            val type = itemEntity.type
            // Not-submitted items send code 1 and not-revised items send code 2 to the listener;
            // any other type, or a null item, makes the click do nothing.
            when (type) {
                ItemEntity.Type.TYPE_EXAM_STU_NO_SUBMIT -> onRemindListener?.onCallbackRemind(1)
                ItemEntity.Type.TYPE_EXAM_STU_NO_REVISED -> onRemindListener?.onCallbackRemind(2)
                else -> {}
            }
            AppMethodBeat.o(6534)
        }
        AppMethodBeat.o(6533)
    }
}
