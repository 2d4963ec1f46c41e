/*
 * Holds one question record, with nullable text fields that default to empty strings and list
 * fields that default to null, so callers must check both cases. The sons list nests Topic inside
 * Topic for sub-questions, and Serializable lets a whole tree pass through Java serialization.
 */
package com.xh.acldtch.http.res

import java.io.Serializable

/**
 * As a data class, its equals and hashCode compare every constructor field, including the nested
 * sons lists.
 */
data class Topic(
    var _id: String? = "",
    var answer: String? = "",
    var bookId: String? = "",
    var catalogId: String? = "",
    var changeAnswers: MutableList<TopicChangeAnswer>? = null,
    var complicatedTopicType: Boolean = false,
    var emendStatistical: Int = 0,
    var fromVolumePaper: Boolean = false,
    var isTitle: Int = 0,
    var layoutType: Int = 0,
    var lectureState: Int = 0,
    var miniPick: Int = 0,
    var multipleCorrectStatisticals: MutableList<MultipleCorrectStatistical>? = null,
    var optional: Boolean = false,
    var parentTopicId: String? = "",
    var questionNumber: String? = "",
    var questionSystemType: Int = 0,
    var rightCount: Int = 0,
    var score: Int = 0,
    var sourceType: Int = 0,
    var synSystemCatalogId: String? = "",
    var systemCatalogId: String? = "",
    var titleId: String? = "",
    var titleText: String? = "",
    var topicTraceUrl: String? = "",
    var type: Int = 0,
    var unEmendStatistical: Int = 0,
    var unEmendUserList: MutableList<UserA>? = null,
    var wrongStatistical: Int = 0,
    var sons: MutableList<Topic>? = null,
    var subjectNumber: String? = "", //大题-题号文本
    var classificationName: String? = "", //大题-题型名称
) : Serializable {
    companion object {
        /**
         * Pins the serialization version so that saved streams stay readable after fields are
         * added or removed.
         */
        private val serialVersionUID = -4353L
    }
}
