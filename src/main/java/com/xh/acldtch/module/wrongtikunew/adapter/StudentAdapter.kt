/*
 * Shows a list of student entries as removable labels in a RecyclerView, each row showing the
 * user's name centered with a delete icon. appendData replaces the whole list and redraws it.
 * Tapping a row's delete icon first passes that entry to the optional IDelete listener, then
 * removes the same object from datas and animates only that row away. The inner holders share and
 * change the adapter's datas list directly. The two question-id lookups inherited from the base
 * adapter always return null here.
 */
package com.xh.acldtch.module.wrongtikunew.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseRecyclerViewAdapter
import com.xh.acldtch.base.BaseRecyclerViewHolder
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean
import com.pribelio.component.base.wrapper.shakeClickNoMsg

/**
 * @Description: 学生label筛选adapter
 */
class StudentAdapter(val context: Context) : BaseRecyclerViewAdapter() {

    /**
     * Single source for rows; getItemCount, getItem and the delete handler all read or change this
     * same list.
     */
    val datas = mutableListOf<SetSelectedObjectBean.TargetsBean.UsersBean>()

    init {
        AppMethodBeat.i(12832)

        AppMethodBeat.o(12832)
    }

    fun appendData(data:List<SetSelectedObjectBean.TargetsBean.UsersBean>?){
        AppMethodBeat.i(12835)
        // Replaces rather than appends: with 3 entries shown, appendData(null) leaves 0 rows.
        datas.clear()
        data?.let { datas.addAll(it) }
        notifyDataSetChanged()
        AppMethodBeat.o(12835)
    }

    /**
     * Throws for a position outside datas, so it must only get positions from the current list.
     */
    fun getItem(position: Int): SetSelectedObjectBean.TargetsBean.UsersBean {
        AppMethodBeat.i(12837)
        val userBean = datas[position]
        AppMethodBeat.o(12837)
        return userBean
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        AppMethodBeat.i(12839)
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_student_filter, parent, false)
        val viewHolder = FilterViewHolder(itemView)
        AppMethodBeat.o(12839)
        return viewHolder
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(12840)
        AppMethodBeat.o(12840)
        return datas.size
    }

    override fun onBindHolder(holder: BaseRecyclerViewHolder, position: Int) {
        AppMethodBeat.i(12841)
        // Holders of any other type are left as they are.
        if (holder is FilterViewHolder) {
            holder.setValue(position,getItem(position))
        }
        AppMethodBeat.o(12841)
    }

    inner class FilterViewHolder(view: View) : BaseRecyclerViewHolder(view) {
        private var mPosition = 0
        private val llItem: RelativeLayout = itemView.findViewById(R.id.llItem)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private var mDataItem: SetSelectedObjectBean.TargetsBean.UsersBean? = null
        private val ivDelete: ImageView = itemView.findViewById(R.id.iv_delete)

        init {
            AppMethodBeat.i(12722)

            AppMethodBeat.o(12722)
        }

        fun setValue(position: Int, dataItem: SetSelectedObjectBean.TargetsBean.UsersBean?) {
            AppMethodBeat.i(12729)
            this.mPosition = position
            mDataItem = dataItem
            // A null entry is stored but leaves the row's text and click handler as set by its
            // previous binding.
            if (dataItem == null) {
                AppMethodBeat.o(12729)
                return
            }

            llItem.gravity = Gravity.CENTER
            tvTitle.text = dataItem.userName

            // The handler is set again on every bind, so it holds the entry of this binding only.
            ivDelete.shakeClickNoMsg {
                AppMethodBeat.i(12733)
                // The listener hears about the removal before datas changes; with no listener set,
                // the removal stays local.
                delete?.delete(dataItem)
                // Looks up by identity, not by the stored position, because earlier removals shift
                // rows without rebinding: in A,B,C, removing A moves B to index 0. An entry that
                // is already gone gives -1 and is skipped.
                val index = datas.indexOfFirst { it === dataItem }
                if (index >= 0) {
                    datas.removeAt(index)
                    notifyItemRemoved(index)
                }
                AppMethodBeat.o(12733)
            }

            AppMethodBeat.o(12729)
        }

    }

    /**
     * Always null; rows here are not linked to questions.
     */
    override fun getQuestionIdByPosition(position: Int): String? {
        return null
    }

    override fun getPositionByQuestionId(questionId:String): Int? {
        AppMethodBeat.i(12844)
        AppMethodBeat.o(12844)
        return null
    }

    /**
     * Set by the owning screen; it stays null unless assigned.
     */
    var delete: IDelete? = null

    interface IDelete {

        fun delete(dataItem: SetSelectedObjectBean.TargetsBean.UsersBean)
    }

}
