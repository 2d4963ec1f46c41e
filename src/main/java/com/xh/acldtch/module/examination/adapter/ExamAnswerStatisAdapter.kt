/*
 * Shows a list of ExamAnswerStatistic items, one ExamAnswerHolder per item. Data enters through
 * appendData, which refills mDatas and redraws everything. onBindHolder then passes each position
 * and item to the holder's setValue. The click listener given to the constructor is shared by
 * every holder.
 */
package com.xh.acldtch.module.examination.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseRecyclerViewAdapter
import com.xh.acldtch.base.BaseRecyclerViewHolder
import com.xh.acldtch.base.OnListItemClickListener
import com.xh.acldtch.module.examination.adapter.holder.ExamAnswerHolder
import com.xh.acldtch.module.examination.bean.ExamAnswerStatistic

class ExamAnswerStatisAdapter(private val onItemClickListener: OnListItemClickListener) : BaseRecyclerViewAdapter() {

    private val mDatas = mutableListOf<ExamAnswerStatistic>()

    // 刷新数据
    fun appendData(datas: List<ExamAnswerStatistic>?) {
        // Replaces the items rather than appending to them: the old items are cleared first, so a
        // null or empty list leaves the adapter empty.
        mDatas.clear()
        if(datas != null && datas.isNotEmpty()) {
            mDatas.addAll(datas)
        }
        notifyDataSetChanged()
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {

        return ExamAnswerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_exam_answer_statistic, parent, false), onItemClickListener)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindHolder(holder: BaseRecyclerViewHolder?, position: Int) {
        (holder as ExamAnswerHolder).setValue(position, getItem(position))
    }

    /**
     * Indexes mDatas directly, so position must be below getItemCount. Although the return type is
     * nullable, mDatas holds only non-null items.
     */
    fun getItem(position: Int): ExamAnswerStatistic? {
        return mDatas[position]
    }

    /**
     * Lookups between question id and position are not supported: both directions answer null.
     */
    override fun getPositionByQuestionId(questionId: String): Int? {
        return null
    }

    override fun getQuestionIdByPosition(position: Int): String? {
        return null
    }
}
