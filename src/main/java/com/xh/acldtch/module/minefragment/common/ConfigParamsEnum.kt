package com.xh.acldtch.module.minefragment.common

/**
 * Config types of the teacher's dynamic settings, as requested from and answered by the server.
 */
enum class ConfigParamsEnum(val value: Int) {
    LECTURE_SWITCH(1),
    CONFIG_VOLUME_SWITCH(2),
    CONFIG_TRANSLATE_SWITCH(3),
    CONFIG_DEFAULT_PHOTO_OVERDUE_SWITCH(4),
    CONFIG_INPUT_NUMBER(5)
}
