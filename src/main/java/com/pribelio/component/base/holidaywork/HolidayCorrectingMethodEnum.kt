package com.pribelio.component.base.holidaywork

/**
 * 假期作业批改方式，value is the scoreCorrection sent to the server.
 */
enum class HolidayCorrectingMethodEnum(val value: Int) {
    /** 打分批改 */
    CORRECTING_SCORE(1),
    /** 对错批改 */
    TRUE_OR_FALSE(0)
}
