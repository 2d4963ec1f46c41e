package com.xh.acldlib.bean

import java.io.Serializable

/**
 * A question of a work that was found faulty and amended: the work was given oldQuestionId, the
 * amended question is newQuestionId, latestOldQuestionId the last faulty one before it. For the
 * work named here the amended question is the one shown; elsewhere the original.
 */
data class UpdatedQuestionBean(
    val oldQuestionId: String?,
    val newQuestionId: String?,
    val latestOldQuestionId: String?,
    val workId: String?
) : Serializable {

    private fun amended(): Boolean = !newQuestionId.isNullOrEmpty() && newQuestionId != oldQuestionId

    /** The work's original question id. */
    val questionId: String?
        get() = oldQuestionId

    /** The id the question shows under in work workId. */
    fun getCurrentShowQuestionId(workId: String?): String =
        (if (amended() && workId == this.workId) newQuestionId else oldQuestionId) ?: ""

    /** Offer to switch to the amended question: the work still shows the faulty one. */
    fun showQuestionAmendButton(workId: String?): Boolean = amended() && workId != this.workId

    /** Offer to look at the faulty question: the work shows the amended one. */
    fun showReviewBadQuestion(workId: String?): Boolean = amended() && workId == this.workId
}
