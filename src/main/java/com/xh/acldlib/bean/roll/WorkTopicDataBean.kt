package com.xh.acldlib.bean.roll

import java.io.Serializable

/**
 * A work's question data as the correct and statistics screens use it: the question (with its
 * child questions) and the sources of its questions.
 */
class WorkTopicDataBean : Serializable {
    var questionId: String? = null
    var questionNumber: String? = null
    var topicNumberText: String? = null
    var subject: Int = 0
    var questionSystemType: Int = 0
    var isTitle: Int = 0
    var isCustomScore: Boolean = false
    var wrongQuestion: Int = 0
    var encrypt: Boolean = false
    var workRollVersion: Int = 0
    var stemContent: String? = null
    var explainContent: String? = null
    var roll: RollTopicDataBean? = null
    var topicData: MutableList<RollTopicDataBean>? = null
    var topics: List<RollTopicBean>? = null
    var childList: MutableList<WorkTopicDataBean>? = null
    var questionTypeMap: MutableMap<String, Int>? = null
    private val sources = HashMap<String, Any?>()

    /** Records where question questionId was taken from. */
    fun putSource(questionId: String, source: Any?) {
        sources[questionId] = source
    }

    fun getSource(questionId: String): Any? = sources[questionId]

    /** The wrong-question flag under the name the resource conversion reads (1: the teacher's own wrong questions). */
    val isWrongQuestion: Int
        get() = wrongQuestion
}
