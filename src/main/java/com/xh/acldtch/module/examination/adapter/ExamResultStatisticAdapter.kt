/*
 * Shows every row with the item_result_info layout as an ExamResultHolder, and all rows share one
 * click listener. Rows come from itemEntitys, which callers assign directly. Because assigning it
 * does not notify the adapter, the caller must refresh the list afterwards.
 */
package com.xh.acldtch.module.examination.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.acldtch.R
import com.xh.acldtch.base.OnListItemClickListener
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.module.examination.adapter.holder.ExamResultHolder

class ExamResultStatisticAdapter(private val workId: String?,private val onItemClick: OnListItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Until this is assigned, the adapter reports zero items.
     */
    var itemEntitys: List<ItemEntity?>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_result_info, parent, false)
        return ExamResultHolder(view,onItemClick)
    }

    override fun getItemCount() = itemEntitys?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ExamResultHolder) {
            // Each holder receives its position and the adapter's workId along with the item.
            holder.setData(itemEntitys?.get(position),position,workId)
        }
    }
}
