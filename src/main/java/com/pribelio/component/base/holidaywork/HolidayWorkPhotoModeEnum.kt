package com.pribelio.component.base.holidaywork

/**
 * 假期作业拍照方式，value is the photoType sent to the server.
 */
enum class HolidayWorkPhotoModeEnum(val value: Int) {
    /** 整卷拍照 */
    FULL_ROLL(1),
    /** 按题拍照 */
    SHOOT_BY_TOPIC(2)
}
