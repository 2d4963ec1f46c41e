package com.xh.questiontype.worker.cs

import com.xh.questiontype.bean.QTQuestionContent

/**
 * Which answer slot of which question the correct-all list asks its listener for. Java callers read
 * the values as fields (config.index, config.questionId …).
 */
class CorrectConfig(
    @JvmField val questionContent: QTQuestionContent,
    @JvmField val index: Int,
    @JvmField val inputType: Int
) {
    @JvmField
    val questionId: String? = questionContent.questionId

    @JvmField
    val questionSystemType: Int = questionContent.questionSystemType
}
