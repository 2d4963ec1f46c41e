package com.xh.acldlib.sheet

/** Depth of an answer-sheet item: a question (1), then its blanks and their parts (2 to 4). */
enum class SheetTopicLevelEnum(val level: Int) {
    LEVEL_TOPIC_FIRST(1),
    LEVEL_BLANK_SECOND(2),
    LEVEL_BLANK_THREE(3),
    LEVEL_BLANK_FOUR(4);

    companion object {
        /** The level of a stored number; anything unknown is a question (the first level). */
        @JvmStatic
        fun valuesOf(level: Int): SheetTopicLevelEnum = values().firstOrNull { it.level == level } ?: LEVEL_TOPIC_FIRST
    }
}
