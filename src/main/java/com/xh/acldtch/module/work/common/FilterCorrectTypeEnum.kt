package com.xh.acldtch.module.work.common

/**
 * Topic filter of the single-person correction: all topics, wrong ones, or revised ones; value is
 * stored per work. Unknown values give ALL_TOPIC.
 */
enum class FilterCorrectTypeEnum(val value: Int) {
    ALL_TOPIC(0), WRONG_TOPIC(1), REVISED_TOPIC(2);

    companion object {
        @JvmStatic
        fun valuesOf(value: Int): FilterCorrectTypeEnum = values().firstOrNull { it.value == value } ?: ALL_TOPIC
    }
}
