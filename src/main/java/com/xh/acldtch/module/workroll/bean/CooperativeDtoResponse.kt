/*
 * One page of cooperative paper entries with total item and page counts.
 */
package com.xh.acldtch.module.workroll.bean

class CooperativeDtoResponse {
    var list: MutableList<CooperativeDto>? = null

    var totalCount = 0

    var totalPage = 0
}
