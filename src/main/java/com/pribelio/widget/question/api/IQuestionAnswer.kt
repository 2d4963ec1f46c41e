/*
 * Describes one answer entry of a question: its content and content type, option count, score,
 * order and input kind.
 */
package com.pribelio.widget.question.api

/**
 * 题目答案
 **/
interface IQuestionAnswer {

    /**
     * 答案内容
     */
    var answerContent: String

    /**
     * orgQuestionId可能为空
     */
    val orgQuestionId: String

    /**
     * 选项个数
     */
    val optionsNum: Int

    /**
     * 得分
     */
    var score: Long

    /**
     * 序号
     */
    var index: Int

    /**
     * 辅助字段，判断后续input数据，0选择题，1填空题，2解答题
     */
    var inputType: Int

    /**
     * 解答题输入类型，0文本，1拍照，2手写
     */
    val keyboard: Int

    /**
     * 答案内容类型，枚举参考：[com.pribelio.component.base.EnumContentType]
     */
    var answerContentType: Int

    /**
     * Lets callers check this before using orgQuestionId, which may be empty.
     */
    fun hasOrgQuestionId(): Boolean
}
