package com.pribelio.widget.question.api

import com.pribelio.widget.question.bean.AiChineseJsonBean
import com.pribelio.widget.question.bean.AiJsonBean

/**
 * 题目控件向外取的扩展数据（绑定在 YzyQtQuestion 上，供场景使用）
 */
interface YzyQtQuestionExtraProvider {

    /**
     * 学生某题某个作答（index 为作答序号，从 0 开始）的 AI 打分数据，没有时为 null
     */
    fun getAiScoreData(studentWorkId: String?, questionId: String?, index: Int): AiScoreBean?

    /**
     * 语文：学生某题某个作答的 AI 打分数据，没有时为 null
     */
    fun getAiChineseScoreData(studentWorkId: String?, questionId: String?, index: Int): AiChineseScoreBean?

    /**
     * AI 打分数据
     */
    class AiScoreBean(val data: AiJsonBean)

    /**
     * 语文 AI 打分数据
     */
    class AiChineseScoreBean(val data: AiChineseJsonBean)
}
