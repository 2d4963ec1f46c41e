/*
 * Shows a list of answer status beans in rows built from the answer status item layout. Each row
 * is bound through AnswerStatusListViewHolder with its position and bean, and all rows share one
 * click listener. The data lives in a private list that appendData replaces wholesale before
 * refreshing the view.
 */
package com.xh.acldtch.module.work.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseRecyclerViewAdapter
import com.xh.acldtch.base.BaseRecyclerViewHolder
import com.xh.acldtch.base.OnListItemClickListener
import com.xh.acldtch.module.work.bean.AnswerStatusBean
import com.xh.acldtch.module.work.holder.AnswerStatusListViewHolder

class AnswerStatusListAdapter(private val onItemClickListener: OnListItemClickListener) :
    BaseRecyclerViewAdapter() {

    private val mDatas = mutableListOf<AnswerStatusBean>()

    /**
     * Replaces rather than adds: the old items are cleared first, so a null or empty list leaves
     * the adapter empty.
     */
    fun appendData(datas: List<AnswerStatusBean>?) {
        this.clear()
        if (datas != null && datas.isNotEmpty()) {
            mDatas.addAll(datas)
        }
        notifyDataSetChanged()
    }

    /**
     * Empties the list without notifying, so on its own the view can keep showing old rows until
     * something refreshes it.
     */
    fun clear() {
        mDatas.clear()
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside 0 until getItemCount().
     */
    fun getItem(position: Int): AnswerStatusBean {
        return mDatas[position]
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return AnswerStatusListViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_work_detail_answer_status_list_view, parent, false),
            onItemClickListener
        )
    }

    override fun onBindHolder(holder: BaseRecyclerViewHolder?, position: Int) {
        (holder as AnswerStatusListViewHolder).setValue(position, getItem(position))
    }

    override fun getQuestionIdByPosition(position: Int): String? {
        return null
    }

    override fun getPositionByQuestionId(questionId: String): Int? {
        return null
    }
}
