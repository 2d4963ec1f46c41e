package com.xh.acldtch.module.answersheet.common

/**
 * 选择题的形式
 */
enum class ChoiceTopicFormEnum {

    /**
     * Only two forms exist, and neither carries a stored numeric value.
     */
    SINGLE_CHOICE,//单选题

    MULTIPLE_CHOICE//多选题
}
