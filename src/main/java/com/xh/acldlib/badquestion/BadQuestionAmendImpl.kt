/*
 * Keeps amended-question records in insertion order and answers id lookups against them. Every
 * query goes through find, which tries the map key first and then any record whose old or new id
 * matches. When nothing matches, the getters fall back to the given id, or to an empty string.
 */
package com.xh.acldlib.badquestion

import android.content.Context
import com.xh.acldlib.bean.UpdatedQuestionBean

/**
 * The amended questions of a work. Entries are keyed by the id each question currently shows
 * under; an id with no entry is a question that was never amended and stands for itself.
 */
class BadQuestionAmendImpl(private val context: Context) : IBadQuestionAmend {
    override val questionAmendMap: MutableMap<String?, UpdatedQuestionBean?> = LinkedHashMap()

    override fun showCorrectNoticeDialog(dialog: IBadQuestionNoticeDialog) {
        dialog.showBadQuestionNoticeDialog(context)
    }

    override fun putQuestions(questionId: String?, bean: UpdatedQuestionBean) {
        // A second put with the same id replaces the earlier record; a null id is a valid key.
        questionAmendMap[questionId] = bean
    }

    private fun find(questionId: String?): UpdatedQuestionBean? =
        questionAmendMap[questionId] ?: questionAmendMap.values.firstOrNull {
            it != null && (it.oldQuestionId == questionId || it.newQuestionId == questionId)
        }

    override fun checkQuestionAmend(questionId: String?, workId: String?): Boolean =
        find(questionId)?.showQuestionAmendButton(workId) ?: false

    override fun checkOldQuestionButton(questionId: String?, workId: String?): Boolean =
        find(questionId)?.showReviewBadQuestion(workId) ?: false

    override fun getOriginalQuestionId(questionId: String?): String =
        find(questionId)?.oldQuestionId ?: questionId ?: ""

    override fun getNewQuestionId(oldQuestionId: String?): String =
        find(oldQuestionId)?.newQuestionId?.takeIf { it.isNotEmpty() } ?: oldQuestionId ?: ""

    override fun getCurrentShowQuestionId(questionId: String?, workId: String?): String =
        find(questionId)?.getCurrentShowQuestionId(workId) ?: questionId ?: ""

    override fun getLatestOldQuestionId(questionId: String?, workId: String?): String {
        val bean = find(questionId) ?: return questionId ?: ""
        // Unlike the other getters, a found record never falls back to the given id: with no
        // latest or old id it returns an empty string.
        return bean.latestOldQuestionId?.takeIf { it.isNotEmpty() } ?: bean.oldQuestionId ?: ""
    }
}
