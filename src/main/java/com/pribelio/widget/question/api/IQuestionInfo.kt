package com.pribelio.widget.question.api

/**
 * 题目信息
 **/
interface IQuestionInfo {

    /**
     * 题目序号
     */
    val number: String

    /**
     * 数据来源ID
     */
    val sourceId: String

    /**
     * 科目ID
     */
    val subjectId: Int

    /**
     * 题目内容
     */
    val stem: IQuestionStem

    /**
     * 教辅的原始题号
     */
    val oriQuestionNumber: String

    /**
     * 题目答案集合
     */
    val answers: List<IQuestionAnswer>

    /**
     * 目录ID
     */
    val catalogId: String

    /**
     * 用户类型
     */
    val userType: String

    /**
     * 满分
     */
    val score: Long

    /**
     * 是否完全匹配，0不完全匹配，1完全匹配
     */
    val isMatchCase: Boolean

    /**
     * 是否可选做，0不可选做，1可选做
     */
    val isOptional: Boolean

    /**
     * 是否显示相似题
     */
    val isShowSimilarQuestion: Boolean

    /**
     * 其他字段
     */
    val otherFieldStr: String

    /**
     * 是否显示答案
     */
    val isShowAnswer: Boolean?
}
