/*
 * Mutable data class of per-question scoring figures: average score, score rate, question
 * identifiers, title text, and an optional nested list of per-group statistics.
 */
package com.xh.acldtch.http.res

data class QuestionStatics(
    var avgScore: Float,
    var bookId: String? = null,
    var groupStatics: List<ClassWorkStatics>? = null,
    var isTitle: Int,
    var parentQuestionId: String? = null,
    var questionId: String? = null,
    var questionNumber: String? = null,
    var questionType: Int,
    var score: Int,
    var scoreRate: Float,
    var titleId: String? = null,
    var titleText: String? = null
)
