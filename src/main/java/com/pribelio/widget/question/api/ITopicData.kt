package com.pribelio.widget.question.api

import com.pribelio.widget.question.api.view.ILabel

/**
 * 题目数据
 **/
interface ITopicData {

    /**
     * 题目ID
     */
    val questionId: String

    /**
     * 作业ID
     */
    val studentWorkId: String

    /**
     * 用时
     */
    val useTime: Long

    /**
     * 辅助字段，判断是否获取过帮我列表
     */
    val isHelped: Boolean

    /**
     * 答案url
     */
    val answerUrlList: List<String>?

    /**
     * 题目订正状态
     */
    val reviseState: Int

    /**
     * 题目标签数据
     */
    val stuLabelData: List<ILabel>?
}
