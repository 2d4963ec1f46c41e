/*
 * Reports that a question inside one work was replaced, giving the old and new IDs.
 */
package com.xh.acldtch.eventbus

/**
 * @description 题目被换题
 */
data class ReplaceTopicEvent(
    val workId: String,
    val oldQuestionId: String?, // 使用识别ID定位题目
    val newQuestionId: String?, // 换题后的ID
) {
    fun isSameWork(workId: String?): Boolean {
        // A null argument never matches, because workId is non-null.
        return this.workId == workId
    }
}
