/*
 * Header input for fill-in-the-blank questions. It defaults to five questions at 20000, the
 * KEYBORD layout form and a one-column arrangement.
 */
package com.xh.acldtch.module.answersheet.bean

import com.xh.acldtch.module.answersheet.common.FillBlanksTopicFormEnum
import com.xh.acldtch.module.answersheet.common.FillBlanksTypesettingEnum

/**
 * 输入bean 所有页眉的数据都在此，可先收集数据，再通过解析转换输出对应的结果 Bean
 *
 */
data  class FillBlanksAnswerQuestionBean(
        override var scorePerQuestion: Long = 20000L,
        ): AnswerQuestionBean(scorePerQuestion) {

    /**
     * Only the count and origin score are overridden here, so all other header fields keep their
     * base defaults.
     */
    override var numberOfQuestions: Int = 5
    override var scoreOfOrigin: Long = 20000L
    var topicForm: FillBlanksTopicFormEnum = FillBlanksTopicFormEnum.KEYBORD  //布局类型
    var typesetting: FillBlanksTypesettingEnum = FillBlanksTypesettingEnum.ONE_COLUMN       //排列方式

}
