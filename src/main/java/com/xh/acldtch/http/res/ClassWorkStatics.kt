/*
 * Holds one group's work tallies: right, half-right, wrong and unanswered user counts, plus
 * optional per-student states.
 */
package com.xh.acldtch.http.res

data class ClassWorkStatics(
    var groupAvgScore: Float,// 班级平均分
    var groupId: Int, // 班级ID
    var groupName: String? = null, // 班级名称
    var halfRightUserNum: Int,
    var rightUserNum: Int,
    var unAnswerNum: Int,
    var users: List<StudentState>? = null,
    var wrongUserNum: Int
)
