package com.xh.acldlib.score

/** One answer slot's correction result, keyed by question id and answer index. */
interface IJudgeResult {
    fun getJudgeResult(): JudgeResult

    fun getQuestionId(): String?

    fun getAnswerIndex(): Int

    /** Whether the student answered; null when unknown. */
    fun isDone(): Boolean?

    /** A score the teacher wrote by hand (scaled), which replaces the rule's score; null if none. */
    fun getHandWriteScore(): Long?
}
