package com.xh.acldtch.module.work.common

/**
 * Topic filter of the single-person correction: all topics, wrong ones, or revised ones; value is
 * stored per work, text is the label the filter bar shows. Unknown values give ALL_TOPIC.
 */
enum class FilterCorrectTypeEnum(val value: Int, val text: String) {
    ALL_TOPIC(0, "全部题目"), WRONG_TOPIC(1, "错题"), REVISED_TOPIC(2, "已订正");

    companion object {
        @JvmStatic
        fun valuesOf(value: Int): FilterCorrectTypeEnum = values().firstOrNull { it.value == value } ?: ALL_TOPIC
    }
}
