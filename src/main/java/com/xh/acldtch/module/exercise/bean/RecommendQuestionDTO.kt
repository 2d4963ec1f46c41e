/*
 * Holds similar questions recommended for an exercise, and checkCanUse rejects it when none are
 * present.
 */
package com.xh.acldtch.module.exercise.bean

import com.xh.acldlib.exception.ShowException

import java.io.Serializable

data class RecommendQuestionDTO(
    val exerciseId: Long? = null,
    val questionIds: ArrayList<String>? = null,
    var questions: List<SimilarTopicBean>?
) : Serializable {

    /**
     * Returns only when questions is non-null and non-empty; a null or empty list throws
     * ShowException.
     */
    fun checkCanUse() {
        questions?.let {
            if (!it.isNullOrEmpty()) {
                return
            }
        }
        throw ShowException("没有相似题推荐")
    }

    companion object {
        private const val serialVersionUID = -7L
    }
}
