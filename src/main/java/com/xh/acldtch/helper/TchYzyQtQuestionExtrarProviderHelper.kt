/*
 * Extends YzyQtQuestionExtraProviderHelper so callers can hide AI scoring: while showAi is false,
 * both AI score getters return null, and otherwise they return what the parent class gives.
 */
package com.xh.acldtch.helper

import com.pribelio.widget.question.api.YzyQtQuestionExtraProvider
import com.pribelio.widget.question.api.impl.YzyQtQuestionExtraProviderHelper

class TchYzyQtQuestionExtrarProviderHelper : YzyQtQuestionExtraProviderHelper() {
    /**
     * Read on every getter call, so changing it affects later lookups at once; by default AI data
     * is shown.
     */
    var showAi = true

    override fun getAiScoreData(studentWorkId: String?, questionId: String?, index: Int): YzyQtQuestionExtraProvider.AiScoreBean? {
        if (!showAi) return null
        return super.getAiScoreData(studentWorkId, questionId, index)
    }

    override fun getAiChineseScoreData(studentWorkId: String?, questionId: String?, index: Int): YzyQtQuestionExtraProvider.AiChineseScoreBean? {
        if (!showAi) return null
        return super.getAiChineseScoreData(studentWorkId, questionId, index)
    }
}
