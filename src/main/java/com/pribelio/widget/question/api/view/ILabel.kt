package com.pribelio.widget.question.api.view

/**
 * 题目标签
 */
interface ILabel {
    /** 标签名称 */
    val labelName: String?

    /** 选择状态，1已选择 */
    val labelState: Int
}
