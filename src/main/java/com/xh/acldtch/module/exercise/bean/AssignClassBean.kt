package com.xh.acldtch.module.exercise.bean

/**
 * Holds classes split by assignment state: unassigned ones in classList and already assigned ones
 * in assignClassList.
 */
data class AssignClassBean(
    val classList: List<WorkBookClassBean>,
    val assignClassList: List<WorkBookClassBean>?
)
