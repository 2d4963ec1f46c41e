/*
 * Pairs a ResultInfoDTO result with the workId it applies to.
 */
package com.xh.acldtch.module.homework.bean

data class QuestionChoiceRequest(
    var result: ResultInfoDTO,
    var workId: String
)
