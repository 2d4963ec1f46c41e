/*
 * Declares a choice-detail presenter that initializes data, loads the current topic's student
 * answer and steps to the next or previous item.
 */
package com.xh.acldtch.module.answersheet.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface IChoiceDetailPresenter : IBasePresenter {

    fun initData()

    /**
     * 初始化当前题目学生答案
     */
    fun getCurrrentTopiStuAnswer()
    fun nextOrPreData(isNext: Boolean)
}
