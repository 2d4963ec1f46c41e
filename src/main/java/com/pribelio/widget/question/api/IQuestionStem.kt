package com.pribelio.widget.question.api

/**
 * 题目内容
 **/
interface IQuestionStem {

    /**
     * 题目ID
     */
    val questionId: String

    /**
     * 题目内容
     */
    val stemContent: String

    /**
     * 题目解析
     */
    val explainContent: String

    /**
     * 题目解析内容类型
     */
    val explainContentType: Int

    /**
     * 题干样式，0纯文本 1图文混排 2图片 3 excel表格
     */
    val questionLayoutType: Int

    /**
     * 题目内容类型
     */
    val stemContentType: Int

    /**
     * 题目归属的试卷ID
     */
    val parentId: String

    /**
     * 子题目ID
     */
    val sonQuestionIds: String

    /**
     * 外部系统类型
     */
    val systemType: Int

    /**
     * 用户类型
     */
    val questionUserType: Int

    /**
     * 科目ID
     */
    val subjectId: Int

    /**
     * 子孙题ID
     */
    val childQuestionIds: Set<String>

    /**
     * 绘图地址,作图题用
     */
    val drawingUrl: String

    /**
     * 听力地址
     */
    val listeningUrl: String

    /**
     * 其他相关
     */
    val otherFieldStr: String
}
