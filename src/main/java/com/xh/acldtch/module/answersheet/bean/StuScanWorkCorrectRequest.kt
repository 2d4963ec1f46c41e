/*
 * Groups a student's scanned topics, score and ids into one correction request.
 */
package com.xh.acldtch.module.answersheet.bean

data class StuScanWorkCorrectRequest(
    private val scanTopicList: List<StuScanTopicDTO>, private val score: Double, private val studentId: Long, private val studentWorkId: String,
)
