/*
 * Describes one lecture record as a mutable data class whose fields are all non-null; it is
 * Serializable without a declared serialVersionUID.
 */
package com.xh.acldtch.module.book.bean

import java.io.Serializable

/**
 * Generated equals and hashCode compare all twenty fields, not only lectureId.
 */
data class LectureResponseDTO(
        var auditStatus: Int,
        var createTime: Long,
        var createUserId: Long,
        var defaultType: Int,
        var download: Boolean,
        var fineStatus: Int,
        var lectureId: String,
        var lectureLength: Long,
        var lectureName: String,
        var lectureUrl: String,
        var parentQuestionId: String,
        var privateBucket: Boolean,
        var publicType: Int,
        var questionId: String,
        var resourceType: Int,
        var schoolId: Int,
        var schoolName: String,
        var source: Int,
        var totalPlayTimes: Long,
        var userName: String
)  : Serializable
