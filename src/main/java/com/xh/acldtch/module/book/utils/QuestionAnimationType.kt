package com.xh.acldtch.module.book.utils

/**
 * How the question list changes page: no animation, to the previous page or to the next.
 */
enum class QuestionAnimationType {
    NONE, PRE_PAGE, NEXT_PAGE
}
