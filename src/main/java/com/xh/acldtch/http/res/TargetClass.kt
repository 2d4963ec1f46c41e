/*
 * Mutable group record with id, name and type; isChecked starts false.
 */
package com.xh.acldtch.http.res

data class TargetClass(
    var groupId: Int,
    var groupName: String? = null,
    var groupType: Int,
    var isChecked: Boolean = false
)
