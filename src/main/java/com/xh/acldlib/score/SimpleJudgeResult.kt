package com.xh.acldlib.score

/** A correction result built from a question view's state. */
class SimpleJudgeResult(
    private val isReply: Boolean,
    private val judgeResult: JudgeResult,
    private val questionId: String?,
    private val answerIndex: Int,
    private val score: Long?
) : IJudgeResult {
    override fun getJudgeResult(): JudgeResult = judgeResult
    override fun getQuestionId(): String? = questionId
    override fun getAnswerIndex(): Int = answerIndex
    override fun isDone(): Boolean? = isReply
    override fun getHandWriteScore(): Long? = score
}
