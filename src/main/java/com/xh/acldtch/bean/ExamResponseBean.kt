/*
 * Serializable exam summary; every field starts non-null, with text empty and numbers zero except
 * signState.
 */
package com.xh.acldtch.bean

import java.io.Serializable

class ExamResponseBean : Serializable {
    var examId: String = ""
    var name: String = ""
    var schoolName: String = ""
    var subject: Int = 0 // 学科
    var topicNum: Int = 0 // 题目数量
    var totalScore: Int = 0 // 总分
    var endTime: Long = 0 // 考试结束时间
    var startTime: Long = 0 // 考试开始时间
    var uptoTime: Long = 0 // 允许答题截止时间
    /**
     * Starts at 1, the invited but not registered state.
     */
    var signState :Int= 1 //默认被邀请未报名
    var teacherName: String = ""
}
