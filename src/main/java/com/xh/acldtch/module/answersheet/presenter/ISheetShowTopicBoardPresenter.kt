/*
 * Declares the presenter behind the topic show-board screen. It fetches the sheet being corrected
 * and loads one student's answer by work id, four nested question indexes and a correction type.
 * It then corrects that answer, and saves or deletes board entries. Board edits are keyed by the
 * same indexes plus a Long position and a path, and report back through runBlock.
 */
package com.xh.acldtch.module.answersheet.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface ISheetShowTopicBoardPresenter : IBasePresenter {
    /**
     * 获取当前批改试题
     */
    fun getCurrentSheetInfo()

    /**
     * 初始化当前题目学生答案
     */
    fun getCurrentStudentAnswer(
        workId: String?,
        questionIndex: Int,
        sonQuestionIndex: Int,
        sonSonQuestionIndex: Int,
        fourSonIndex: Int,
        correctType: Int
    )

    /**
     * 批改学生
     */
    fun correctStuAnswer();

    /** 书写题型 保存展示板数据*/
    fun saveShowBoards(
        questionIndex: Int,
        sonQuestionIndex: Int,
        UnderSonQuestionIndex: Int,
        fourSonIndex: Int,
        pos: Long,
        path: String,
        runBlock: (Boolean, String?) -> Unit
    );

    /** 书写题型 删除展示板数据*/
    fun delShowBoards(
        questionIndex: Int,
        sonQuestionIndex: Int,
        UnderSonQuestionIndex: Int,
        fourSonIndex: Int,
        pos: Long,
        path: String,
        runBlock: (Boolean, String?) -> Unit
    );
}
