package com.xh.acldlib.badquestion

import com.xh.acldlib.bean.UpdatedQuestionBean

/** The amended questions of a work, looked up by the id a question shows under. */
interface IBadQuestionAmend {
    val questionAmendMap: MutableMap<String?, UpdatedQuestionBean?>

    fun showCorrectNoticeDialog(dialog: IBadQuestionNoticeDialog)

    fun putQuestions(questionId: String?, bean: UpdatedQuestionBean)

    /** The work shows a faulty question that has an amended one. */
    fun checkQuestionAmend(questionId: String?, workId: String?): Boolean

    /** The work shows the amended question, so the faulty one can be looked at. */
    fun checkOldQuestionButton(questionId: String?, workId: String?): Boolean

    fun getOriginalQuestionId(questionId: String?): String

    fun getNewQuestionId(oldQuestionId: String?): String

    fun getCurrentShowQuestionId(questionId: String?, workId: String?): String

    fun getLatestOldQuestionId(questionId: String?, workId: String?): String
}
