package com.pribelio.component.base.holidaywork

/**
 * 假期作业批改方式，value is the scoreCorrection sent to the server, text the name shown for it.
 */
enum class HolidayCorrectingMethodEnum(val value: Int, val text: String) {
    /** 打分批改 */
    CORRECTING_SCORE(1, "打分批改"),
    /** 对错批改 */
    TRUE_OR_FALSE(0, "对错批改")
}
