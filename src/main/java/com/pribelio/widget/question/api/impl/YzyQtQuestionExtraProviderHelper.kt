package com.pribelio.widget.question.api.impl

import com.pribelio.widget.question.api.YzyQtQuestionExtraProvider
import com.pribelio.widget.question.db.AiChineseJsonBeanDaoImpl
import com.pribelio.widget.question.db.AiJsonBeanDaoImpl

/**
 * 从本地保存的 AI 批改结果中取题目的 AI 打分数据。
 * AI 结果的题号比作答序号大 1，作答序号 0 对应 AI 题号 1。
 */
open class YzyQtQuestionExtraProviderHelper : YzyQtQuestionExtraProvider {

    override fun getAiScoreData(studentWorkId: String?, questionId: String?, index: Int): YzyQtQuestionExtraProvider.AiScoreBean? {
        if (studentWorkId.isNullOrEmpty() || questionId.isNullOrEmpty()) return null
        val bean = AiJsonBeanDaoImpl.loadByQuestion(studentWorkId, questionId, index + 1) ?: return null
        return YzyQtQuestionExtraProvider.AiScoreBean(bean)
    }

    override fun getAiChineseScoreData(studentWorkId: String?, questionId: String?, index: Int): YzyQtQuestionExtraProvider.AiChineseScoreBean? {
        if (studentWorkId.isNullOrEmpty() || questionId.isNullOrEmpty()) return null
        val bean = AiChineseJsonBeanDaoImpl.loadByQuestion(studentWorkId, questionId, index + 1) ?: return null
        return YzyQtQuestionExtraProvider.AiChineseScoreBean(bean)
    }
}
