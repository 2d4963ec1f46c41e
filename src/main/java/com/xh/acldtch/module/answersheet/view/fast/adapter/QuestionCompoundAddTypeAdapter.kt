/*
 * Shows SheetFastCreateQuestionTypeItem entries by name in the
 * view_item_sheet_question_compound_add_type row layout and passes a tapped row's item to
 * CallBack.onItem. The given list is copied into a mutable list, so later changes to it do not
 * reach the adapter.
 */
package com.xh.acldtch.module.answersheet.view.fast.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.view.fast.SheetFastCreateQuestionTypeItem
import com.pribelio.component.base.wrapper.shakeClickNoMsg

/**
 * 题目添加类型
 *
 */
class QuestionCompoundAddTypeAdapter(
    list: List<SheetFastCreateQuestionTypeItem>,
    val callBack: CallBack,
) : BaseQuickAdapter<SheetFastCreateQuestionTypeItem, BaseViewHolder>(
    R.layout.view_item_sheet_question_compound_add_type, list.toMutableList()
) {
    override fun convert(helper: BaseViewHolder, item: SheetFastCreateQuestionTypeItem) {
        helper.setText(R.id.tv_name, item.name)
        // The listener is replaced on each bind with one that captures the item bound then, so a
        // recycled row reports its current item.
        helper.itemView.shakeClickNoMsg {
            callBack.onItem(item)
        }
    }

    interface CallBack {
        fun onItem(item: SheetFastCreateQuestionTypeItem)
    }
}
