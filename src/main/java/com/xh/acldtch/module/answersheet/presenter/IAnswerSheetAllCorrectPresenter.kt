/*
 * Declares the presenter contract for correcting an answer sheet across students. It loads sheet
 * and correction data, checks whether results can be committed, commits them, and answers
 * per-question lookups for the view. Questions are addressed by up to four nested indexes:
 * question, son, son-son and four-son. Several calls, such as createNewSheet, getCorrectData and
 * reqOcrkk, report back through a lambda argument instead of a return value.
 */
package com.xh.acldtch.module.answersheet.presenter

import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork
import com.xh.xhcore.common.base.IBasePresenter

interface IAnswerSheetAllCorrectPresenter : IBasePresenter {

    /**
     * The sheet bean may be null, and the block takes no arguments.
     */
    fun createNewSheet(sheetBean: SheetBean?, block: () -> Unit)

    /**
     * 获取答题卡数据和批阅数据
     */
    fun getAnswerSheetData()

    /**
     * 获取试卷数据,批阅数据
     */
    fun getCorrectData(isCorreted: Boolean, success: (() -> Unit)? = null)

    /**
     * 判断是否可以批改
     */
    fun proofCanCommit(): Int

    /**
     * 提交批阅数据
     */
    fun commitCorrectData(recyclerView: SheetRecyclerView?)

    /**
     * 获取选项数据
     */
    fun dealOptionData(responseData: List<SheetStudentWork>?)


    fun updateLocalStatus()

    /**
     * 初始化
     */
    fun initData()

    fun reqOcrkk(path: String, block: (String) -> Unit)
    fun updateWorkDataSet(recyclerView: SheetRecyclerView, isIgnore: Boolean)
    fun getShowBoardBeansMap(): Map<String, SheetShowBoardTopicBean>?
    fun toShowOptionDialog(
        isChoice: Boolean,
        questionIndex: Int,
        sonQuestionIndex: Int,
        sonSonQuestionIndex: Int,
        fourSonQuestionIndex: Int
    )

    fun getClickTopicDetailQuestionType(questionIndex: Int): SheetQuestionType
    fun getClickTopicStandardAnswer(questionIndex: Int): String
    fun getClickTopicIsShowBlankNum(questionIndex: Int, sonQuestionIndex: Int, sonSonQuestionIndex: Int, fourSonQuestionIndex: Int): Boolean
}
