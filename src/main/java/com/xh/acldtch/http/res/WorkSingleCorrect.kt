/*
 * Data for correcting a single piece of work: answer and emend image URLs, answers, topics, self
 * score, score and the owning user, serializable so it can be passed between components.
 */
package com.xh.acldtch.http.res

import java.io.Serializable

data class WorkSingleCorrect(
        var answerUrls: List<String>? = null,
        var answers: List<AnswerBrief>? = null,
        var emendUrls: List<String>? = null,
        var selfScore: Double,
        var studentWorkId: String? = "",
        var topics: MutableList<Topic>? = null,
        var userId: Long,
        var score: Double
) : Serializable {
    companion object {
        private const val serialVersionUID = -4351L
    }
}
