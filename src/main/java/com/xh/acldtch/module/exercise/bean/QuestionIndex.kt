/*
 * Adapts a question id, zero-based position, display number and optional error rate to the
 * BaseNumBean contract, fixing every remaining flag and state as a constant.
 */
package com.xh.acldtch.module.exercise.bean

import com.xh.acldlib.liftview.bean.BaseNumBean

class QuestionIndex(
    var questionId: String,
    var index: Int,
    var questionNumber: String,
    var errorRate: Double?
) :
    BaseNumBean() {
    /**
     * Numbering is one-based, so index 0 shows as 1.
     */
    override fun getNum() = index + 1

    override val stringNum: String
        get() = questionNumber


    /**
     * A missing error rate reads as 0.0.
     */
    override val wrongRate: Double
        get() = errorRate ?: 0.0

    override val isWorkBook: Boolean
        get() = true

    override val isShowStar: Boolean
        get() = false

    override val isShowWrongRate: Boolean
        get() = true

    override fun getLiftQuestionId() = questionId

    override val questionState: Int?
        get() = 1

    override val isCorrected: Boolean
        get() = true
}
