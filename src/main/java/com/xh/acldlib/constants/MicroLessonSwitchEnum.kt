package com.xh.acldlib.constants

/** A work's micro-lesson switch: 1 on, 2 off, 3 shown with the answers, 0 not set. */
enum class MicroLessonSwitchEnum(val value: Int) {
    DEFAULT(0),
    MICRO_OPEN(1),
    MICRO_CLOSE(2),
    CONTROLLED_BY_ANSWER(3);

    companion object {
        @JvmStatic
        fun valueOfMicroSwitch(value: Int): MicroLessonSwitchEnum = values().firstOrNull { it.value == value } ?: DEFAULT
    }
}
