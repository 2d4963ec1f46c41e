package com.xh.acldtch.module.workroll.enums

/**
 * Kind of work roll list; value is stored as WorkRollDetail.workRollType and passed between
 * screens (MINE to RESPONSE keep the ordinals of WorkRollType). Unknown values give MINE.
 */
enum class WorkRollTypeEnum(val value: Int) {
    MINE(0), LOCAL_SCHOOL(1), PUBLIC(2), RESPONSE(3), SHARE(4), COOPERATE(5);

    companion object {
        @JvmStatic
        fun valuesOf(value: Int): WorkRollTypeEnum = values().firstOrNull { it.value == value } ?: MINE
    }
}
