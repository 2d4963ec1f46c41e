/*
 * Supplies question holders for the all-correct revise list and remembers which rows have their
 * detail section expanded. A holder click that carries a String is mapped to a row position,
 * toggled in the expanded set and rebound only for that row, and binding then shows or hides the
 * details from that set.
 */
package com.xh.acldtch.module.work.v4.adapter

import android.view.ViewGroup

import com.xh.acldtch.base.BaseRecyclerViewHolder
import com.xh.acldtch.module.work.v4.adapter.holder.AllCorrectReviseQuestionHolder
import com.xh.acldtch.module.work.v4.adapter.holder.BaseWorkQuestionHolder
import com.xh.acldtch.module.work.v4.listener.ItemListener
import com.pribelio.widget.question.scene.OnViewClickListener

/**全对订正*/
class AllCorrectReviseAdapterV4(workId: String, workModel: Int, itemListener: ItemListener) : BaseWorkAdapterV4(workId, workModel, itemListener) {
    /**
     * Positions whose details are expanded; because membership is toggled, a position appears at
     * most once.
     */
    private val list = mutableListOf<Int>()
    override fun createQuestionHolder(parent: ViewGroup): BaseWorkQuestionHolder<*> {
        return AllCorrectReviseQuestionHolder(parent, onViewClickListener)
    }

    /**
     * Clicks whose payload is not a String are ignored.
     */
    private val onViewClickListener: OnViewClickListener = OnViewClickListener { view, any ->
        if (any is String) {
            // 点击项的位置：展开/收起该项详情
            val pos: Int = getPosition(any)
            if (list.contains(pos)) {
                list.remove(pos)
            } else {
                list.add(pos)
            }
            // Rebinding just this row makes onBindHolder apply the new expanded state.
            this.notifyItemChanged(pos)
        }
    }

    /**
     * ViewHolder绑定
     */
    override fun onBindHolder(holder: BaseRecyclerViewHolder, position: Int) {
        super.onBindHolder(holder, position)
        val pos: Int = position
        if (holder is AllCorrectReviseQuestionHolder) {
            // Example: the first click on row 3 adds 3 and shows its details, and a second click
            // removes it and hides them.
            holder.setLlDetailsShow(list.contains(pos))
        }
    }
}
