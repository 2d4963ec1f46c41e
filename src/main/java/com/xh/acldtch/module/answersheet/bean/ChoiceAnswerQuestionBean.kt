/*
 * Header input for choice questions. It changes the base defaults to five questions at 20000 each
 * and adds the option count, the deduction and unanswered scores, and the single or multiple form.
 */
package com.xh.acldtch.module.answersheet.bean

import com.xh.acldtch.module.answersheet.common.ChoiceTopicFormEnum

/**
 * 输入bean 所有页眉的数据都在此，可先收集数据，再通过解析转换输出对应的结果 Bean
 *
 */

data class ChoiceAnswerQuestionBean(
        override var scorePerQuestion: Long = 20000L,
       ) : AnswerQuestionBean(scorePerQuestion ) {

    /**
     * scorePerQuestion is also passed to the base constructor, so both start with the same value.
     */
    override var numberOfQuestions : Int = 5
    override var scoreOfOrigin : Long = 20000L
    var numberOfOptions: Int = 4                         // 选项数, 默认是ABCD等4个选项
    var deductScore: Long? = null                                  //扣分
    var unansweredScore: Long? = null                             //未答分
    var topicForm: ChoiceTopicFormEnum = ChoiceTopicFormEnum.SINGLE_CHOICE

}
