/*
 * Has the same shape as CooperativeDtoResponse: a paper list, a total count and total pages.
 */
package com.xh.acldtch.module.workroll.bean

class CooperativeResponse {
    var list: MutableList<CooperativeDto>? = null

    var totalCount: Int = 0

    var totalPage: Int = 0
}
