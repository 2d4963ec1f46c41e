/*
 * Immutable generic result page; data defaults to an empty list.
 */
package com.xh.acldtch.bean

data class ResponsePageBean<T>(
    val pageIndex: Int,
    val pageSize: Int,
    val totalCount: Int,
    val data: List<T> = arrayListOf()
)
