package com.xh.questiontype.worker.cs

import com.xh.questiontype.bean.QTQuestionContent

/** Which answer slot of which question the correct-all list asks its listener for. */
class CorrectConfig(
    val questionContent: QTQuestionContent?,
    @JvmField val index: Int,
    @JvmField val inputType: Int
) {
    /** Fields, as the Java models read them (config.questionId). */
    @JvmField
    val questionId: String? = questionContent?.questionId

    @JvmField
    val questionSystemType: Int = questionContent?.questionSystemType ?: -1
}
