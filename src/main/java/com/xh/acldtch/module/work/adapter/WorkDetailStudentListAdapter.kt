/*
 * Recycler adapter for a work's student cards that shows at most MAX_ITEM students, plus one
 * trailing "more" card when the list is longer. Each row is a DetailStudentListDataItem whose type
 * is a ListItemEnum ordinal. getItemType returns that type, and onCreateHolder uses it to choose
 * the layout and holder. onBindHolder gives student holders the work ID and their item. Both kinds
 * of holder report clicks to the same listener along with the row position.
 */
package com.xh.acldtch.module.work.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.xh.acldtch.R
import com.xh.acldtch.base.BaseRecyclerViewAdapter
import com.xh.acldtch.base.BaseRecyclerViewHolder
import com.xh.acldtch.base.OnListItemClickListener
import com.xh.acldtch.module.work.bean.DetailStudentListDataItem
import com.xh.acldtch.module.work.bean.WorkDetailStudentBean
import com.xh.acldtch.module.work.holder.WorkDetailStudentListViewHolder
import com.xh.acldtch.widget.cardview.CardView

/**
 * @desc：作业详情的学生作业卡片列表的适配器
 */
class WorkDetailStudentListAdapter(
    private val mWorkId: String?,
    private val onItemClickListener: OnListItemClickListener?
) : BaseRecyclerViewAdapter() {
    /**
     * The visible rows: DATA items first, then at most one MORE item at the end.
     */
    private val mDatas = mutableListOf<DetailStudentListDataItem>()

    companion object {
        private const val MAX_ITEM = 11
    }

    private enum class ListItemEnum {
        DATA,
        MORE
    }

    fun setStudentData(datas: List<WorkDetailStudentBean>?) {
        // A null list keeps the current rows; an empty list clears them.
        if (datas == null) {
            return
        }
        clear()
        // Works out the same as minOf(size, MAX_ITEM); for example, 15 students give 11 DATA rows
        // plus one MORE, so 12 rows, while 11 students give 11 rows and no MORE.
        val max = if (datas.size <= MAX_ITEM) {
            datas.size
        } else {
            MAX_ITEM
        }
        datas.take(max).forEach {
            val item = DetailStudentListDataItem(ListItemEnum.DATA.ordinal)
            item.student = it
            mDatas.add(item)
        }
        if (datas.size > MAX_ITEM) {
            val item = DetailStudentListDataItem(ListItemEnum.MORE.ordinal)
            mDatas.add(item)
        }
    }

    fun clear() {
        mDatas.clear()
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    fun getItem(position: Int): DetailStudentListDataItem? {
        return mDatas[position]
    }

    override fun getItemType(position: Int): Int {
        // The type is 0 for DATA or 1 for MORE, set when the item was created.
        getItem(position)?.let {
            return it.type
        }
        return super.getItemType(position)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        // Any type other than MORE gets a student card holder.
        return if (viewType == ListItemEnum.MORE.ordinal) {
            MoreViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_work_detail_student_list_more_view,
                    parent,
                    false
                )
            )
        } else {
            WorkDetailStudentListViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_work_detail_student_list_view, parent, false),
                onItemClickListener
            )
        }
    }

    override fun onBindHolder(holder: BaseRecyclerViewHolder?, position: Int) {
        // The casts rely on onCreateHolder having built the holder that matches this position's
        // type.
        if (getItemViewType(position) == ListItemEnum.MORE.ordinal) {
            (holder as MoreViewHolder).setValue(position)
        } else {
            (holder as WorkDetailStudentListViewHolder).workId = mWorkId
            holder.setValue(position, getItem(position))
        }
    }

    /**
     * Student rows have no question IDs, so there is no mapping in either direction.
     */
    override fun getPositionByQuestionId(questionId: String): Int? {
        return null
    }

    override fun getQuestionIdByPosition(position: Int): String? {
        return null
    }

    inner class MoreViewHolder(view: View) : BaseRecyclerViewHolder(view) {

        //更多
        private val cvMoreCardView: CardView = itemView.findViewById(R.id.cvMoreCardView)
        /**
         * Stays -1 until setValue is called when the row is bound.
         */
        private var mPosition: Int = -1

        init {
            cvMoreCardView.setOnClickListener {
                // Reports the MORE card's own position; with 11 students shown, that is 11.
                onItemClickListener?.onClickItem(mPosition, it)
            }
        }

        fun setValue(position: Int) {
            mPosition = position
        }
    }
}
