package com.xh.acldtch.module.work.common

//作业布置 视图
enum class WorkCorrectScenesEnum {
    /**
     * Entries carry no code value, so only name or ordinal identify them.
     */
    WORK_NOT_PAID, // 未缴作业
    WORK_ALREADY_HANDED_IN, // 已缴作业
    WORK_CORRECTED // 已订正作业
}
