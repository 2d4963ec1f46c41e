/*
 * Shows each class's exam results as pairs of rows: a coloured summary line, then a nested grid of
 * students. bindData turns the group statistics into row entities through
 * ExerciseAnswerStatisticsHelper.bindData and replaces the whole list. convert picks a layout by
 * view type and casts the item to match. Each content row builds its own
 * ScoreSituationContentAdapter.
 */
package com.xh.acldtch.module.exercise.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.acldtch.R
import com.xh.acldtch.http.res.QuestionStatics
import com.xh.acldtch.module.exercise.helper.ExerciseAnswerStatisticsHelper

/**
 * Description: 班级成绩概况列表
 */
class ScoreSituationAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * View type ids that init maps to layouts. Entities whose itemType has one of these values get
     * that layout.
     */
    companion object {
        /** 当前考试班级概况 */
        const val TYPE_CLASS_SUMMARY = 0x10;
        /** 当前考试班级概况内容 */
        const val TYPE_CLASS_SUMMARY_CONTENT = 0x11;
    }

    init {
        addItemType(TYPE_CLASS_SUMMARY, R.layout.item_rcv_score_situation_summart);
        addItemType(TYPE_CLASS_SUMMARY_CONTENT, R.layout.item_rcv_score_situation_summart_content);
    }
    /**
     * A null groupStatics becomes an empty list, so the adapter is cleared rather than left
     * showing old data.
     */
    fun bindData(questionStatics: QuestionStatics) {
        setNewData(ExerciseAnswerStatisticsHelper.bindData(questionStatics.groupStatics ?: arrayListOf()).toMutableList())
    }
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // If an item's class does not match its view type, the safe cast gives null and nothing is
        // bound. The recycled row then keeps its previous text.
        when(helper.itemViewType) {
            TYPE_CLASS_SUMMARY -> (item as? ExerciseAnswerStatisticsHelper.ClassSummary)?.let {
                convertSummary(helper, it)
            }
            TYPE_CLASS_SUMMARY_CONTENT -> (item as? ExerciseAnswerStatisticsHelper.ClassSummaryContent)?.let { 
                convertSummaryContent(helper, it)
            }
        }
    }

    private fun convertSummary(helper: BaseViewHolder, item: ExerciseAnswerStatisticsHelper.ClassSummary) {
        val classStatics = item.classStatics;
        helper.setText(com.xh.widget.login.R.id.tv_class_name, classStatics.groupName ?: "")
        // Example: average 85.5 with 2 wrong, 3 half right, 10 right and 1 unanswered gives
        // "平均分85.5，2人答错，3人半对，10人答对，1人未答". Only the three counts are coloured red, orange and
        // green.
        val sb = SpannableStringBuilder("平均分${classStatics.groupAvgScore}，")
        appendBuilder(sb, classStatics.wrongUserNum, Color.parseColor("#FF1D31"), "人答错，")
        appendBuilder(sb, classStatics.halfRightUserNum, Color.parseColor("#FFA628"), "人半对，")
        appendBuilder(sb, classStatics.rightUserNum, Color.parseColor("#14C49B"), "人答对，")
        sb.append("${classStatics.unAnswerNum}人未答")
        helper.setText(R.id.tv_tip, sb)
    }

    private fun convertSummaryContent(helper: BaseViewHolder, item: ExerciseAnswerStatisticsHelper.ClassSummaryContent) {
        helper.getView<RecyclerView>(R.id.rcv_content).let {
            // A new layout manager and adapter are set on every bind, so a recycled row rebuilds
            // its grid from the current item.
            it.layoutManager = GridLayoutManager(it.context, item.spanCount)
            it.adapter = ScoreSituationContentAdapter(item.list)
        }
    }

    /**
     * Only the digits of count are coloured. For example, if sb holds "平均分80，" (length 6) and
     * count is 12, the span covers 6 to 8. SPAN_INCLUSIVE_EXCLUSIVE keeps the tail appended right
     * after the digits uncoloured.
     */
    private fun appendBuilder(sb: SpannableStringBuilder, count: Int, color: Int, tail: String) {
        val before = sb.length
        sb.append(count.toString())
        sb.setSpan(ForegroundColorSpan(color), before, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        sb.append(tail)
    }
}
