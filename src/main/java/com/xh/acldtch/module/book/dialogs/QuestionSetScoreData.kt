/*
 * Carries one question's score and topic count, with an optional calJson and question bean.
 */
package com.xh.acldtch.module.book.dialogs

import com.xh.acldtch.module.book.bean.QuestionBean

data class QuestionSetScoreData(
    val titlePosition: Int = 0, var score: Long, var topicCount: Int, var calJson: String?,
    var question : QuestionBean? = null
)
