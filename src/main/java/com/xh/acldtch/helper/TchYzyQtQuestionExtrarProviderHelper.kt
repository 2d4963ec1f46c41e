package com.xh.acldtch.helper

import com.pribelio.widget.question.ai.AiScoreHandleHelper
import com.pribelio.widget.question.api.YzyQtQuestionExtraProvider
import com.pribelio.widget.question.api.impl.YzyQtQuestionExtraProviderHelper
import com.pribelio.widget.question.db.AiChineseJsonBeanDaoImpl
import com.pribelio.widget.question.db.AiJsonBeanDaoImpl

class TchYzyQtQuestionExtrarProviderHelper : YzyQtQuestionExtraProviderHelper() {
    /**
     * When false, both AI score lookups return null instead of asking the base helper.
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

    /** Fetches the work's AI scores into the local store; on a worker thread. */
    fun loadAiScoreSync(workId: String?) {
        AiScoreHandleHelper.loadDataByTchSync(workId)
    }

    /** Fetches the Chinese work's AI essay scores into the local store; on a worker thread. */
    fun loadAiChineseScoreSync(workId: String?) {
        AiScoreHandleHelper.loadChineseDataByTchSync(workId)
    }

    /**
     * Makes sure the student's AI scores are stored: with reload false, scores already stored for
     * the student are kept and nothing is fetched; else the work's scores are fetched.
     */
    fun loadAiScoreByStuSync(workId: String?, studentWorkId: String?, reload: Boolean) {
        if (!reload && AiJsonBeanDaoImpl.loadByWorkId(workId, studentWorkId).isNotEmpty()) return
        loadAiScoreSync(workId)
    }

    /** As [loadAiScoreByStuSync], for the AI essay scores of a Chinese work. */
    fun loadAiChineseScoreByStuSync(workId: String?, studentWorkId: String?, reload: Boolean) {
        if (!reload && AiChineseJsonBeanDaoImpl.loadByWorkId(workId, studentWorkId).isNotEmpty()) return
        loadAiChineseScoreSync(workId)
    }
}
