package com.xh.acldtch.common.constants

/**
 * Tab the question-bank detail was opened from: a book, knowledge points, or work rolls.
 */
enum class BookTabTypeEnum {
    TAB_BOOK, TAB_KNOWLEDGE, TAB_ROLL, TAB_WORK_ROLL
}
