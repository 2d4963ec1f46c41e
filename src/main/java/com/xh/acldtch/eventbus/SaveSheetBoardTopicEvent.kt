/*
 * Immutable data class bundling a nullable map of board topic beans, a student id, two flags, a
 * name and four nested topic indices.
 */
package com.xh.acldtch.eventbus

import com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean

data class SaveSheetBoardTopicEvent(
    val map: Map<String, SheetShowBoardTopicBean>?,
    val studentId: Long,
    val isExhibition: Boolean,
    val showBoardName: String,
    val topicNo: Int,
    val sonIndex: Int,
    val threeIndex: Int,
    val fourIndex: Int,
    val isUpdateStudentState: Boolean
)
