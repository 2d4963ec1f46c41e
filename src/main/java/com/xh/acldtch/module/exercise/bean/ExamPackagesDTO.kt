/*
 * Wraps a nullable list of exam packages with a last flag that defaults to false.
 */
package com.xh.acldtch.module.exercise.bean

data class ExamPackagesDTO(
    val content: List<ExamPackagesBean>? = null,
    val last: Boolean = false,

    )
