package com.xh.acldtch.module.workroll.enums

/**
 * Share operation sent for a work roll: share it, or take the share back.
 */
enum class ShareTypeEnum(val value: Int) {
    SHARE_CANCEL(0), SHARED(1)
}
