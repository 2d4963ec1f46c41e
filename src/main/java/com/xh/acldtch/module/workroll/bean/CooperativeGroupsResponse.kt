/*
 * One page of cooperative groups with total item and page counts.
 */
package com.xh.acldtch.module.workroll.bean

class CooperativeGroupsResponse {
    var groupDTOList: MutableList<GroupDTOListDTO>? = null

    var totalCount: Int = 0

    var totalPage: Int = 0
}
