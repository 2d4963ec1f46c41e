/*
 * Query parameters for listing cooperative papers; paging defaults to page 1 with 20 items.
 */
package com.xh.acldtch.module.workroll.bean

import com.tencent.matrix.trace.core.AppMethodBeat

class CooperativeRequest {

    /**
     * The setter only stores the value between trace markers.
     */
    var bookId: String = ""
        set(value) {
            AppMethodBeat.i(11697)

            field = value
            AppMethodBeat.o(11697)
        }

    var catalogIdList: MutableList<String>? = null

    var endTime: Long = 0
    var gradeId: String? = null

    var name: String? = null

    var openStatus: Int? = null

    var startTime: Int = 0

    var subjectId: Int = 0


    var page: Int = 1

    var size: Int = 20

    var sortType: Int = 14
}
