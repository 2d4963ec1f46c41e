/*
 * Holds a list of PaperResponse items with nullable count totals and a mutable isLast flag that
 * defaults to false.
 */
package com.xh.acldtch.module.boutique.bean

data class PaperDtoResponse(
    val list: List<PaperResponse>? = null,
    val totalCount: Int? = null,
    val totalPage: Int? = null,
    var isLast: Boolean = false
)
