/*
 * Declares what a caller pushes to, and reads back from, a screen for correcting answer-sheet
 * work: work data, per-question statistics, correct and uncorrected counts, attachments and an
 * option dialog. Questions are addressed by four indices, topic first and the deepest level last,
 * in the same order in every method that takes them. getWidthHeight, getAttachs and
 * isSupportCorrectionSmallTopic are queries the implementation must answer whenever asked.
 */
package com.xh.acldtch.module.answersheet.ui

import android.graphics.Point

import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.sheet.SheetWorkData
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.xh.acldtch.module.answersheet.bean.StudentScanWorkBean
import com.pribelio.component.base.baseview.IBaseActView

interface IAnswerSheetAllCorrectView : IBaseActView {

    fun callbackWorkData(sheetRequestBean: SheetRequestBean)

    fun updateStatisWorkData(workDataSet: MutableSet<SheetWorkData>)

    fun showBoardImg(show: Boolean)

    fun getWidthHeight(
        topicNo: Int,
        sonIndex: Int,
        level: Int,
        fourIndex: Int
    ): Point

    fun onCallbackCorrectNum(correctNum: Int, noCorrectNum: Int)

    fun exchangeTitleStatus(isHaveCorrected: Boolean)

    fun setStatisticsSelectedStyle(
        questionIndex: Int,
        sonIndex: Int,
        level: Int,
        fourIndex: Int
    )

    fun showAttachMents(list: MutableList<AttachData>)

    fun setWorkData(workData: SheetWorkData)

    fun showWriteScoreSwich(enable: Boolean)

    fun showClassText(text: String)

    fun getAttachs(): List<AttachData>

    /**
     * allChoiceNum is nullable, so an implementation has to cope with no total being given.
     */
    fun toShowOptionDialog(
        isChoice: Boolean,
        list: MutableList<ScanTopicsRequestBean>,
        allChoiceNum: Int?,
        questionIndex: Int,
        sonQuestionIndex: Int,
        threeIndex: Int,
        fourIndex: Int
    )

    fun submitWorkSuccess()

    fun callbackStudentWorkData(studentScanWorkBean: StudentScanWorkBean)

    fun isSupportCorrectionSmallTopic(): Boolean
}
