/*
 * Serializable answer record: nullable answer text defaulting to empty, plus index, score and
 * system type.
 */
package com.xh.acldtch.http.res

import java.io.Serializable

data class TopicChangeAnswer(
    var answer: String? = "",
    var index: Int,
    var score: Long,

    var systemType: Int
) : Serializable {
    companion object {
        private val serialVersionUID: Long = -4354L
    }
}
