package com.xh.acldlib.widget

/** Where a score rule is set: normal work or an answer sheet. */
enum class ScoreRuleWorkType {
    WorkNormal,
    WorkAnswerSheet
}
