package com.pribelio.widget.question.api.impl

import android.content.Context
import com.pribelio.widget.question.api.YzyQtQuestionExtraProvider
import com.pribelio.widget.question.db.AiChineseJsonBeanDaoImpl
import com.pribelio.widget.question.db.AiJsonBeanDaoImpl

/**
 * 从本地保存的 AI 批改结果中取题目的 AI 打分数据。
 * AI 结果的题号比作答序号大 1，作答序号 0 对应 AI 题号 1。
 */
open class YzyQtQuestionExtraProviderHelper : YzyQtQuestionExtraProvider {

    /** 使用题目控件的页面 */
    var context: Context? = null

    /**
     * 题目控件里的操作交回页面：String 为要记录的名称，Integer 0 为关闭，[com.pribelio.widget.question.bean.Path]
     * 为要播放的附件（地址为空时停止），其他为 AI 批改问题上报
     */
    var back: ((Any) -> Unit)? = null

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
