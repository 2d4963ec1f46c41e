/*
 * Checks whether a system question type falls in the storable range 1 to 10.
 */
package com.pribelio.widget.question.utils

/**
 * 题目控件能存储数据的系统题型：1 ~ 10（10 为分段题）
 */
object CheckUtils {

    @JvmStatic
    fun isSupportSystemType(systemType: Int): Boolean = systemType in 1..10
}
