/*
 * Renders the grid inside one class's content row. Header cells name an answer category with its
 * student count, and user cells show a student's name and score. Tapping a student posts that
 * AnswerUser item on the default EventBus for any subscriber to handle. The constructor copies the
 * given list into a new mutable list.
 */
package com.xh.acldtch.module.exercise.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.acldtch.R
import com.xh.acldtch.module.exercise.helper.ExerciseAnswerStatisticsHelper
import org.greenrobot.eventbus.EventBus

class ScoreSituationContentAdapter(data: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data.toMutableList()) {

    companion object {
        /** 答案类型 */
        const val TYPE_ANSWER_TYPE = 0x20
        /** 答案学生 */
        const val TYPE_ANSWER_USER = 0x30
    }

    init {
        addItemType(TYPE_ANSWER_TYPE, R.layout.item_rcv_score_situation_type)
        addItemType(TYPE_ANSWER_USER, R.layout.item_rcv_score_situation_user)
    }

    /**
     * The base adapter's grid span lookup gives fixed view types the full row width. Each category
     * header therefore fills a whole grid line, and its students wrap beneath it.
     */
    override fun isFixedViewType(type: Int): Boolean {
        return type == TYPE_ANSWER_TYPE || super.isFixedViewType(type)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (helper.itemViewType) {
            TYPE_ANSWER_TYPE -> (item as? ExerciseAnswerStatisticsHelper.AnswerType)?.let {
                convertType(helper, it)
            }

            TYPE_ANSWER_USER -> (item as? ExerciseAnswerStatisticsHelper.AnswerUser)?.let {
                convertUser(helper, it)
            }
        }
    }

    private fun convertType(helper: BaseViewHolder, item: ExerciseAnswerStatisticsHelper.AnswerType) {
        // Example: a name of "答对" with count 5 shows "答对5人：".
        helper.setText(R.id.tv_type_name, "${item.name}${item.count}人：")
    }


    private fun convertUser(helper: BaseViewHolder, item: ExerciseAnswerStatisticsHelper.AnswerUser) {
        val user = item.data
        helper.setText(R.id.tvName_2131234675, user.userName ?: "")
        helper.setText(com.xh.widget.login.R.id.tv_score, user.score.toString())
        // The listener is replaced on every bind. It posts the AnswerUser wrapper itself, not just
        // its data.
        helper.itemView.setOnClickListener {
            EventBus.getDefault().post(item)
        }
    }
}
