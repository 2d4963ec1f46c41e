/*
 * Declares the contract for correcting questions one at a time. It finds the current sheet and
 * topic, loads a student's answer by work id, four nested question indexes and a correction type,
 * and steps between questions. It also judges all answers right or wrong, and saves or deletes
 * show-board entries. Unlike most presenters here, it does not extend IBasePresenter. Show-board
 * changes report their outcome through runBlock as a Boolean plus a nullable string.
 */
package com.xh.acldtch.module.answersheet.presenter

import com.xh.acldtch.module.answersheet.bean.CorrectType
import com.xh.acldtch.module.answersheet.common.CorrectUtilsType

interface ICorrectQuestionPresenter {
    fun dealFastCorrect(correctUtilsType: CorrectUtilsType)

    fun getCurrentTopicType(currentTopicNum: Int)

    fun getCurrentSheetInfo()

    fun nextOrPreQuestion(isNext: Boolean): Boolean

    fun judgeAllRightWrong()

    fun juedgeIsAllProof()

    fun getCurrentStudentAnswer(
        workId: String?,
        questionIndex: Int,
        sonQuestionIndex: Int,
        sonSonQuestionIndex: Int,
        fourSonIndex: Int,
        correctType: Int
    )

    fun onRefreshStuAnswerData(correctType: CorrectType)

    fun obtainAnswerNum()

    fun correctStuAnswer()

    fun saveShowBoards(
        questionIndex: Int,
        sonQuestionIndex: Int,
        UnderSonQuestionIndex: Int,
        fourSonIndex: Int,
        pos: Long,
        path: String,
        runBlock: (Boolean, String?) -> Unit
    );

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
