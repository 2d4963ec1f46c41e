package com.xh.acldtch.module.answersheet.common

/**
 * How an answer sheet's detail is shown: normally, to change its scores, or only to look at it.
 */
enum class ShowSheetDetailMode(val mode: Int) {
    MODE_NORMAL(0), MODE_MODIFY_SCORE(1), MODE_ONLY_REVIEW(2)
}
