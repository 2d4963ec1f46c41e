/*
 * Serializable holder for a nullable parent question id and question id, both mutable.
 */
package com.xh.acldtch.module.exercise.bean

import java.io.Serializable

data class SimilarTopicBean(
    var parentQuestionId: String?,
    var questionId: String?
) : Serializable {
    companion object{
        private const val serialVersionUID: Long = -97
    }
}
