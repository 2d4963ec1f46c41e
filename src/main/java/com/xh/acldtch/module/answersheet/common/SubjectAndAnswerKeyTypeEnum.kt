package com.xh.acldtch.module.answersheet.common

/**
 * Answer keys of sheet questions; RIGHT_STR_JUDGE is the key of a judge (true/false) question.
 */
enum class SubjectAndAnswerKeyTypeEnum {
    RIGHT_STR_JUDGE
}
