package com.xh.questiontype.worker.cs

import com.xh.questiontype.bean.QTQuestionContent

/** Which answer slot of which question the correct-all list asks its listener for. */
class CorrectConfig(
    val questionContent: QTQuestionContent?,
    val index: Int,
    val inputType: Int
) {
    val questionId: String?
        get() = questionContent?.questionId

    val questionSystemType: Int
        get() = questionContent?.questionSystemType ?: -1
}
