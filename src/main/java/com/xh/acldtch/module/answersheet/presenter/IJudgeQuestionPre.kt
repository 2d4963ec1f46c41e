/*
 * Declares a judging presenter: it loads the current topic's student answer, steps next or
 * previous, and changes the local answer by an operation string.
 */
package com.xh.acldtch.module.answersheet.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface IJudgeQuestionPre : IBasePresenter {

    /**
     * 初始化当前题目学生答案
     */
    fun getCurrrentTopicStuAnswer(jumpQuestion: Boolean)
    fun nextOrPreData(isNext: Boolean)
    fun changeLocalStuAnswer(operationType: String)
    fun getStuAnswer(selection: String)
}
