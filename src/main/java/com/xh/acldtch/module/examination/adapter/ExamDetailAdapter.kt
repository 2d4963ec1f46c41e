/*
 * Shows a mixed list of ItemEntity rows whose view type is the ordinal of each entity's type enum.
 * The three student-status types become ExamTextHolder title rows from item_title. Those rows
 * receive isShowRemind and onRemindListener. Every other type becomes an ExamContentHolder row.
 * onBindViewHolder dispatches on the holder's class, so the choice made in onCreateViewHolder
 * decides which setData runs.
 */
package com.xh.acldtch.module.examination.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.acldtch.R
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.module.examination.adapter.holder.ExamContentHolder
import com.xh.acldtch.module.examination.adapter.holder.ExamTextHolder

class ExamDetailAdapter(
    var isShowRemind: Boolean,
    var itemEntitys: List<ItemEntity?>?,
    var onRemindListener: IOnRemindListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // A null entity or a null type throws here because of the !!. The ordinal follows the
        // enum's declaration order, so reordering ItemEntity.Type changes every view-type value.
        return itemEntitys?.get(position)?.type?.ordinal!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // The TYPE_EXAM_STU_NO_REVISED, TYPE_EXAM_STU_HAVE_SUBMITED and TYPE_EXAM_STU_NO_SUBMIT
        // types all share one title layout.
        if (viewType == ItemEntity.Type.TYPE_EXAM_STU_NO_REVISED.ordinal || viewType == ItemEntity.Type.TYPE_EXAM_STU_HAVE_SUBMITED.ordinal || viewType == ItemEntity.Type.TYPE_EXAM_STU_NO_SUBMIT.ordinal) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_title, parent, false)
            holder = ExamTextHolder(view)
        } else if (viewType == ItemEntity.Type.TYPE_EXAM_STU_CONTENT.ordinal) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_content_stu, parent, false)
            holder = ExamContentHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_content_stu, parent, false)
            holder = ExamContentHolder(view)
        }
        return holder
    }

    override fun getItemCount() = itemEntitys?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ExamTextHolder) {
            holder.setData(itemEntitys?.get(position),isShowRemind,onRemindListener)
        } else if (holder is ExamContentHolder) {
            holder.setData(itemEntitys?.get(position))
        }
    }

    /**
     * This callback is handed to every ExamTextHolder; the adapter itself never calls it.
     */
    interface IOnRemindListener{
        fun onCallbackRemind(urgeType:Int)
    }
}
