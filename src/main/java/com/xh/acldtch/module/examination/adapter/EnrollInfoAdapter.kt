/*
 * Lists exam members, one EnrollInfoHolder row each. Each row gets its 1-based index plus the
 * adapter's sponsorId and isClassType, passed through unchanged. replaceData swaps the contents of
 * the existing members list in place and refreshes everything.
 */
package com.xh.acldtch.module.examination.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.acldtch.R
import com.xh.acldtch.module.examination.adapter.holder.EnrollInfoHolder
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean

class EnrollInfoAdapter(var members: MutableList<ExamWorkDetailBean.MembersBean>?,val sponsorId: Long?,val isClassType:Boolean) : RecyclerView.Adapter<EnrollInfoHolder>() {

    /**
     * If members was constructed as null, this only triggers a refresh, and the list stays empty.
     */
    fun replaceData(member: List<ExamWorkDetailBean.MembersBean>?) {
        // The list is cleared even when member is null; either way notifyDataSetChanged follows.
        members?.clear()
        if (member != null) {
            members?.addAll(member)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EnrollInfoHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_work_exam_man_enroll, parent, false)
        return EnrollInfoHolder(view)
    }

    /**
     * A null members list shows as zero rows.
     */
    override fun getItemCount() = members?.size ?: 0

    override fun onBindViewHolder(holder: EnrollInfoHolder, position: Int) {
        val bean = members?.get(position)
        // Row numbers start at 1, so position 0 is shown as 1.
        val idx = position+1
        holder.setData(bean,idx,sponsorId,isClassType)
    }
}
