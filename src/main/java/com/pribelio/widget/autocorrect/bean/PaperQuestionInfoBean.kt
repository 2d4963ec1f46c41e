/*
 * Pairs a question id with its score; both default to null.
 */
package com.pribelio.widget.autocorrect.bean

data class PaperQuestionInfoBean(
    var questionId: String? = null,
    var score: Double? = null,
)
