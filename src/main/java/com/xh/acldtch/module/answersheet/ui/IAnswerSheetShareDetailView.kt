/*
 * Lets a caller fill a shared answer-sheet detail view with sheet data, totals and title, and
 * report a save or unsave result by sheet id.
 */
package com.xh.acldtch.module.answersheet.ui

import com.xh.acldlib.sheet.bean.SheetBean
import com.pribelio.component.base.baseview.IBaseActView

interface IAnswerSheetShareDetailView : IBaseActView {

    /**
     * 设置答题卡整体的数据
     */
    fun setSheetData(sheetBean: SheetBean?)

    /**
     * 设置总的题目数量和分数
     */
    fun setTotalTopicsAndScores(topics: Int, scores: Long)

    /**
     * 设置答题卡标题
     */
    fun setSheetTitle(title: String)

    /**
     * 保存或取消保存答题卡的结果通知
     */
    fun saveSharedResult(sheetId: String, use: Boolean)
}
