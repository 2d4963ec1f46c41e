package com.xh.acldtch.module.answersheet.enums

/**
 * Tabs of the book shelf.
 */
enum class BookTabEnum(val showName: String) {
    COMMON("常用"), MINE("我的"), CLOUD("云书架"), COOPERATE("协作"), SCHOOL("本校")
}
