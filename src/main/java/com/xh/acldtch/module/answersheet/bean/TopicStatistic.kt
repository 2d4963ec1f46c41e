/*
 * Holds per-topic position and score values, and every field except fourIndex can be reassigned.
 */
package com.xh.acldtch.module.answersheet.bean

data class TopicStatistic(
    var topicIndex: Int,
    var topicNo: Int,
    var threeIndex: Int,
    val fourIndex: Int,
    var level: Int,
    var singleScore: Long,
    var singleTotalScore: Long,
) {
    var doneStatus: Int = 2

}
