package com.xh.acldlib.badquestion

/** A work presenter that knows the work's amended questions. */
interface IBaseQuestionAmendPresenter {
    /** Shows the amended-questions notice once per work. */
    fun checkedBadQuestionAmend()

    /** Loads the work's amended questions. */
    fun loadQuestionAmendDatas()

    fun checkQuestionAmendButton(questionId: String?): Boolean

    fun checkQuestionAmendButton(questionId: String?, workId: String?): Boolean

    fun getOriginalQuestionId(questionId: String?): String

    fun getQuestionAmendId(oldQuestionId: String?): String

    fun getCurrentShowQuestionId(questionId: String?, workId: String?): String

    fun checkOldQuestionButton(questionId: String?, workId: String?): Boolean

    fun getLatestOldQuestionId(questionId: String?, workId: String?): String
}
