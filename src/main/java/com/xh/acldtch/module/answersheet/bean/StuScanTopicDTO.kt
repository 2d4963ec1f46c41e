/*
 * Holds one scanned topic from a student's answer sheet, with fixed private constructor values and
 * mutable status, score and flag fields that are set after construction.
 */
package com.xh.acldtch.module.answersheet.bean

import com.xh.acldlib.score.JudgeResult

data class StuScanTopicDTO(
    private val index: Int,
    private val proof: Int,
    private val stuAnswer: String,
    private val teaCorrect: String?,
    private val topicNo: Int,
    private val threeIndex: Int,
    private val fourIndex: Int,
    private val level: Int,
    private val writeScore: Long?,
    private val writeCorrect: String?,
    private val stuEmendAnswer: String?,
) {
    var doneStatus: Int = 2

    //学生的单项分数
    var singleScore: Long? = null

    //学生的单项总分
    var singleTotalScore: Long? = null
    /**
     * Uses the int value of JudgeResult.NONE as its default.
     */
    var emptyStuReplyProof: Int = JudgeResult.NONE.value

    var doNot: Boolean = false
    var auxiliary: String? = null
}
