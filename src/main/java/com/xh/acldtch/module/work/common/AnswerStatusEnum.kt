/*
 * Three answer-rate bands, each value being the band's upper percentage bound.
 */
package com.xh.acldtch.module.work.common

enum class AnswerStatusEnum(val value: Int) {
    BELOW_LOW_PERCENT(value = 25), // 低于25%
    BELOW_MID_PERCENT(value = 50), // 25% >= x <50%
    OTHER(value = 100) // >=50%
}
