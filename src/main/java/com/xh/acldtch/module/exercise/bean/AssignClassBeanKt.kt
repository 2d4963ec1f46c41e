/*
 * Provides two converters that keep only entries whose type or group flag is 1 or 5. Each kept
 * entry is copied into a new WorkBookClassBean and sorted into the assigned or unassigned list of
 * an AssignClassBean. Null input returns null, and an empty input gives two empty lists.
 */
@file:JvmName("AssignClassBeanKt")

package com.xh.acldtch.module.exercise.bean

import com.xh.acldtch.bean.response.RpGroupStudent

/**
 * Description: 转换
 */
fun Collection<RpGroupStudent>?.convertToAssignClassForRpGroup(): AssignClassBean? {
    if (this == null) {
        return null
    }
    val classList = mutableListOf<WorkBookClassBean>()
    val assignClassList = mutableListOf<WorkBookClassBean>()
    // Entries of any other type are dropped and appear in neither list.
    filter {
        it.type == 1 || it.type == 5
    }.forEach {
        val sitem = WorkBookClassBean(
            it.id, it.name, it.type, it.isExamAssign
        )
        if (it.isExamAssign) {
            assignClassList.add(sitem)
        } else {
            classList.add(sitem)
        }
    }
    return AssignClassBean(classList, assignClassList)
}

fun Collection<WorkBookClassBean>?.convertToAssignClassForClassBean(): AssignClassBean? {
    if (this == null) {
        return null
    }
    val classList = mutableListOf<WorkBookClassBean>()
    val assignClassList = mutableListOf<WorkBookClassBean>()
    filter {
        it.groupFlag == 1 || it.groupFlag == 5
    }.forEach {
        // The copy is built from the source's group fields in the order id, name, flag, assigned.
        // This matches the argument order the first converter uses.
        val sitem = WorkBookClassBean(
            it.groupId, it.groupName, it.groupFlag, it.assigned
        )
        if (it.assigned) {
            assignClassList.add(sitem)
        } else {
            classList.add(sitem)
        }
    }
    return AssignClassBean(classList, assignClassList)
}
