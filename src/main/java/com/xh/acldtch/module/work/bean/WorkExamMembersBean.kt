package com.xh.acldtch.module.work.bean

import java.io.Serializable

/**
 * One class (group) of an exam report: its teacher and school, hand-in counts, scores, pass and
 * correct rates and state; number and studentNumberSortState are set by the report list for its
 * order.
 */
class WorkExamMembersBean : Serializable {
    var groupName: String? = null
    var teacherName: String? = null
    var teacherId: Long = 0
    var schoolId: Int = 0
    var handIn: Int = 0
    var handInNum: Int = 0
    var avgScore: Float = 0f
    var topScore: Float = 0f
    var lowestScore: Float = 0f
    var passRate: Float = 0f
    var correctRate: Float = 0f
    var state: Int = 0
    var number: Int = 0
    var studentNumberSortState: Int = 0
}
