package com.xh.acldtch.module.workroll.enums

/**
 * Share status of a work roll: not shared, made public, shared to the school, or both. Unknown
 * values give SHARE_STATUS_NORMAL.
 */
enum class ShareStatusEnum(val value: Int) {
    SHARE_STATUS_NORMAL(0), SHARE_STATUS_PUBLIC(1), SHARE_STATUS_PRIVATE(2), SHARE_STATUS_ALL(3);

    companion object {
        @JvmStatic
        fun valuesOf(value: Int?): ShareStatusEnum =
            values().firstOrNull { it.value == value } ?: SHARE_STATUS_NORMAL
    }
}
