/*
 * Module-internal parameters for one question and its QTQuestion; fields start null, zero or
 * false, except questionLayoutType, which starts at 1.
 */
package com.xh.acldtch.bean

import com.xh.questiontype.bean.QTQuestion

class QuestionParamsEntity {
    internal var topicType = 0
    internal var topicTitle: String? = null
    internal var topicNum: String? = null
    internal var topicId: String? = null
    internal var showAnswer = false
    internal var qtQuestion: QTQuestion? = null

    // 题目布局类型（1正常，2手打文件式）默认1
    internal var questionLayoutType = 1
}
