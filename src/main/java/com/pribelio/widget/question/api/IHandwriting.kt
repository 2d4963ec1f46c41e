package com.pribelio.widget.question.api

/**
 * 手写数据
 **/
interface IHandwriting {

    /**
     * 作业ID
     */
    var workId: String

    /**
     * 题目ID
     */
    var questionId: String

    /**
     * 空序号
     */
    val emptyIndex: Int

    /**
     * 区域，0为答案区，1为评语区
     */
    val area: Int

    /**
     * 手写数据类型，0文本，1拍照，2手写
     */
    var handwritingType: Int

    /**
     * 学生ID(首次批改才有值）
     */
    var userId: String

    /**
     * 版本
     */
    var versionTag: String

    /**
     * 内容类型，枚举参考：[com.pribelio.component.base.EnumContentType]
     */
    var contentType: Int?

    /**
     * 内容
     */
    var content: String

    /**
     * 内容图片宽度
     */
    val contentWidth: Int?

    /**
     * 内容图片高度
     */
    val contentHeight: Int?

    /**
     * 修改时间
     */
    var modifyTime: Long

    /**
     * 是否为笔画数据
     */
    val isStroke: Boolean

    /**
     * 手写id
     */
    val workKey: String

    /**
     * 手写背景图路径
     */
    val handwritingBgUrl: String

    /**
     * 手写图地址
     */
    val contentUrl: String

    /**
     * OCR的识别结果
     */
    var ocrResult: String?
}
