/*
 * Wraps the four EmendState codes as enum constants, each holding its code in value. valuesOf
 * turns a stored int back into a constant and uses UN_NEED_REVISE as the fallback.
 */
package com.pribelio.widget.question.scene

import com.pribelio.widget.question.constants.EmendState

/**
 * 题目顶部订正状态栏的状态，值同 [EmendState]
 */
enum class ReviseItemStateEnum(val value: Int) {
    UN_NEED_REVISE(EmendState.NO_REVISE),
    NEED_REVISE(EmendState.NEED_REVISE),
    STUDENT_REVISED(EmendState.STUDENT_REVISED),
    TEACHER_REVISED(EmendState.TEACHER_REVISED);

    /**
     * valuesOf scans in declaration order, so if two constants ever shared a code, the earlier one
     * would win.
     */
    companion object {
        /** 未知的值按不需要订正处理 */
        @JvmStatic
        fun valuesOf(value: Int): ReviseItemStateEnum = values().firstOrNull { it.value == value } ?: UN_NEED_REVISE
    }
}
