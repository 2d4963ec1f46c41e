package com.xh.acldtch.module.workroll.enums

/**
 * Where a work roll is shared: the public platform or the teacher's school.
 */
enum class ShareLocationEnum {
    SHARE_TO_PUBLIC, SHARE_TO_SCHOOL
}
