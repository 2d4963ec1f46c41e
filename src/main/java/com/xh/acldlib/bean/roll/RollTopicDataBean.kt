/*
 * Holds one roll question as mutable properties: flags and types as Int defaulting to 0, texts as
 * nullable strings, and answer slots in topicAnswers.
 */
package com.xh.acldlib.bean.roll

import java.io.Serializable

/** A roll question's full data: stem, explanation, media, classification and answer slots. */
class RollTopicDataBean : Serializable {
    var questionId: String? = null
    var parentQuestionId: String? = null
    var titleId: String? = null
    var questionNumber: String? = null
    var isTitle: Int = 0

    /** The same title flag as [isTitle], under the name the roll builders set. */
    var title: Int
        /**
         * Kotlin names isTitle's setter setTitle(int), as this property's own setter would be, so
         * these renames stop a Java signature clash; Java calls getTitleFlag and setTitleFlag.
         */
        @JvmName("getTitleFlag") get() = isTitle
        @JvmName("setTitleFlag") set(value) {
            isTitle = value
        }
    var bookId: String? = null
    var catalogId: String? = null
    var subject: Int = 0
    var difficulty: Int = 0
    var errorRate: Double = 0.0
    var systemType: Int = 0
    var userType: Int = 0
    var questionSystemType: Int = 0
    var questionUserType: Int = 0
    var questionLayoutType: Int = 0
    var isOptional: Boolean = false
    var allDoFlag: Int = 0
    var wrongQuestion: Int = 0
    var encrypt: Int = 0
    var totalScores: Long = 0
    var stemContent: String? = null
    var stemContentType: Int = 0
    var explainContent: String? = null
    var explainContentType: Int = 0
    var drawingUrl: String? = null
    var listeningUrl: String? = null
    var listeningText: String? = null
    var content: String? = null
    var otherFieldStr: String? = null
    /**
     * Null until assigned; the list is held by reference, not copied.
     */
    var topicAnswers: MutableList<RollTopicAnswerDataBean>? = null
}
