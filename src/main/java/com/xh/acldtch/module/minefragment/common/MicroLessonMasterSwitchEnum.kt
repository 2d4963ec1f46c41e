package com.xh.acldtch.module.minefragment.common

/**
 * Micro-lesson master switch: lessons open with the answers, or are set per work. Unknown values
 * give CONTROLLED_BY_ANSWER.
 */
enum class MicroLessonMasterSwitchEnum(val value: Int, val text: String) {
    CONTROLLED_BY_ANSWER(1, "随答案公布"), CONTROLLED_BY_INDEPENDENT(2, "单独设置");

    companion object {
        @JvmStatic
        fun valueOf(value: Int): MicroLessonMasterSwitchEnum =
            values().firstOrNull { it.value == value } ?: CONTROLLED_BY_ANSWER

        @JvmStatic
        fun valueOfText(value: Int): String = valueOf(value).text
    }
}
