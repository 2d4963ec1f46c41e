package com.pribelio.component.base.holidaywork

/**
 * 假期作业拍照方式，value is the photoType sent to the server, text the name shown for it.
 */
enum class HolidayWorkPhotoModeEnum(val value: Int, val text: String) {
    /** 整卷拍照 */
    FULL_ROLL(1, "整卷拍照"),
    /** 按题拍照 */
    SHOOT_BY_TOPIC(2, "按题拍照")
}
