/*
 * Lets a caller fill a sheet detail view with sheet data (possibly null), title and totals, enable
 * its bottom bar, reset it, or open a shared snapshot by id.
 */
package com.xh.acldtch.module.answersheet.ui

import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.xhcore.common.base.IBaseView

interface IAnswerSheetDetailView : IBaseView {

    /**
     * 重置
     */
    fun reset()

    /**
     * 设置底部按钮是否可用
     */
    fun setBottomActionBarEnable(isEnable: Boolean)

    /**
     * 设置答题卡整体的数据
     */
    fun setSheetData(sheetBean: SheetBean?)


    //跳转分享的作业显示
    fun toShareResponse(sheetSnapshotId : String)


    /**
     * 设置总的题目数量和分数
     */
    fun setTotalTopicsAndScores(topics: Int, scores: Long)

    /**
     * 设置答题卡标题
     */
    fun setSheetTitle(title: String)
}
