/*
 * Request body for correcting scanned work: per-student scan entries, teacher and work ids, and
 * optional topic and parsing data.
 */
package com.xh.acldtch.module.answersheet.bean

import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * Only stuScanWorkList, sheetParsing and subjectiveAnswers are readable from outside;
 * subjectiveAnswers defaults to 1.
 */
data class ScanWorkCorrectRequest(
    private val scanTopicList: List<ScanTopicDTO>?,
    val stuScanWorkList: List<StuScanWorkCorrectRequest>,
    private val teacherId: Long,
    private val workId: String,
    private val subjectiveTopicAnswers: String?,
    //切题信息
    var sheetParsing: String?,
    var subjectiveAnswers: Int = 1
) {
    init {
        AppMethodBeat.i(1133)
        AppMethodBeat.o(1133)
    }
}
