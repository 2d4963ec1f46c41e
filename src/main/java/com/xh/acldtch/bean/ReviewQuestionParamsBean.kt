/*
 * Serializable parameters for reviewing a question, with workMode starting at 1.
 */
package com.xh.acldtch.bean

import java.io.Serializable

class ReviewQuestionParamsBean : Serializable {
    var workId: String? = null
    var oldTopicId: String? = null
    var workMode: Int = 1

    /**
     * True only when workId and oldTopicId are both non-null and non-empty.
     */
    fun showReplaceTopic() = !(workId.isNullOrEmpty() || oldTopicId.isNullOrEmpty())

    companion object {
        private const val serialVersionUID = -8438L
    }

}
