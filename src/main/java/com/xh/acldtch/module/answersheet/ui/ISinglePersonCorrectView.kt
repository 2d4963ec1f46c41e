/*
 * Drives a screen that corrects one student's work at a time. The caller sets the previous and
 * next button states, the work count, the sheet with that student's answers, a score-writing
 * switch and a submit dialog showing judged and unjudged counts. It can then close the screen with
 * or without saving. isSupportCorrectionSmallTopic is a query the implementation must answer.
 */
package com.xh.acldtch.module.answersheet.ui

import com.xh.acldlib.sheet.SheetWorkData
import com.xh.acldlib.sheet.bean.SheetBean
import com.pribelio.component.base.baseview.IBaseActView

interface ISinglePersonCorrectView : IBaseActView {

    /**
     * 是否支持小题批改
     */
    fun isSupportCorrectionSmallTopic() :Boolean

    /**
     * 显示按钮的状态
     */
    fun showBtEnable(preBtEnable: Boolean, nextBtEnable: Boolean)

    /**
     * 显示提交的弹窗
     */
    fun showSubmitDialog(judgedCount: Int, noJudgedCount: Int)

    /**
     * 显示作业数量
     */
    fun showWorkCount(size :Int)

    /**
     * 通知答题卡拿到数据
     */
    fun notifyGetSheetDataFinish()

    /**
     * 写入分数开关
     */
    fun showWriteScoreSwich(enable: Boolean)

    /**
     * 显示试卷的学生答案
     */
    fun showSheetAndResultData(
        sheetBean: SheetBean?,
        stuScanTopics: Set<SheetWorkData>,
        studentName: String,
        mWorkName: String,
        workId: String,
        studentId: Long,
        questionNum: Int,
        submitUrl: String?
    )

    /**
     * 关闭当前界面
     */
    fun onCloseActivity( saveData: Boolean)
}
