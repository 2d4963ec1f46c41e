package com.xh.acldtch.module.book.bean

/**
 * Kind of work roll shown under a book: the teacher's cloud rolls or recommended rolls.
 */
enum class BookWorkRollType(val typeValue: Int) {
    CLOUDROLL(1), RECOMMENDROLL(2)
}
