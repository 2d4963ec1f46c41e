/*
 * Request body describing scanned work files by teacher, school, subject, period and title; only
 * scanWorkIds may be null.
 */
package com.xh.acldtch.module.answersheet.bean

import com.tencent.matrix.trace.core.AppMethodBeat

data class ScanWorkFileRequest(
    var modelType: Int,
    var period: Int,
    var scanVersion: Int,
    var scanWorkIds: Set<String>?,
    var schoolId: Int,
    var subject: Int,
    var teacherId: Long,
    var teacherName: String,
    var title: String
) {
    init {
        AppMethodBeat.i(1250)
        AppMethodBeat.o(1250)
    }
}
