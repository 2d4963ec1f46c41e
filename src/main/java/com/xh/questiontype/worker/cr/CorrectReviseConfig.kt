package com.xh.questiontype.worker.cr

import com.xh.questiontype.bean.QTQuestionContent

/** Which question the check-revisions list asks its listener for. */
class CorrectReviseConfig(val questionContent: QTQuestionContent?) {
    val questionId: String?
        get() = questionContent?.questionId

    val questionSystemType: Int
        get() = questionContent?.questionSystemType ?: -1
}
