/*
 * Serializable group record whose mutable assigned flag starts false by default.
 */
package com.xh.acldtch.module.exercise.bean

import java.io.Serializable

data class WorkBookClassBean(
    val groupId: Long,
    val groupName: String,
    val groupFlag: Int,
    var assigned: Boolean = false
) : Serializable
