package com.xh.acldlib.constants

/** A work's switch for photo answers (and the other answer switches stored the same way): 1 on, 2 off, 0 work from before the switch. */
enum class AnswerOfPhotoSwitchEnum(val value: Int) {
    DEFAULT_OLD(0),
    OPEN(1),
    CLOSE(2);

    companion object {
        /** The switch of a stored value; unknown values count as DEFAULT_OLD. */
        @JvmStatic
        fun valuesOf(value: Int): AnswerOfPhotoSwitchEnum = values().firstOrNull { it.value == value } ?: DEFAULT_OLD

        @JvmStatic
        fun valuesOf(value: Long): AnswerOfPhotoSwitchEnum = valuesOf(value.toInt())

        @JvmStatic
        fun containValue(value: Long): Boolean = values().any { it.value.toLong() == value }

        @JvmStatic
        fun containValue(value: Int): Boolean = containValue(value.toLong())
    }
}
