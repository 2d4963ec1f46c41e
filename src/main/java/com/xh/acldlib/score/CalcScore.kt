package com.xh.acldlib.score

import android.util.Log
import com.pribelio.lib.score_calc.Calc
import com.pribelio.lib.score_calc.IResult
import com.pribelio.lib.score_calc.IRule
import com.pribelio.lib.score_calc.Judge

/**
 * Scores a student's work from the answers' rules ([ICalcRules]) and the correction results
 * ([IJudgeResult]) through [Calc]. Questions the student asked help on score nothing.
 */
class CalcScore {
    private val calc = Calc()
    private val rules = HashMap<String, ICalcRules>()
    private val helpedQuestionIds = HashSet<String>()
    private val rightAnswerCounts = HashMap<String, Int?>()
    private var workId: String? = null
    private var studentWorkId: String? = null

    fun setLogParams(workId: String?, studentWorkId: String?) {
        this.workId = workId
        this.studentWorkId = studentWorkId
    }

    fun addHelpedQuestionId(questionId: String?) {
        if (!questionId.isNullOrEmpty()) helpedQuestionIds.add(questionId)
    }

    fun addICalcRules(rule: ICalcRules?) {
        rule ?: return
        val key = key(rule.getQuestionId(), rule.getAnswerIndex())
        rules[key] = rule
        calc.addRule(key, toRule(rule.getCalcRules()))
    }

    fun addICalcRules(list: List<ICalcRules>?) {
        list?.forEach { addICalcRules(it) }
    }

    /** The number of right options of a multiple-choice question, for the per-option half rules. */
    fun setMultipleChoiceRightAnswerCount(questionId: String?, count: Int?) {
        rightAnswerCounts[key(questionId, 0)] = count
        calc.setMultipleChoiceRightAnswerCount(key(questionId, 0), count)
    }

    /** The score (scaled) one result earns under one rule. */
    fun getScoreByJudge(rule: ICalcRules?, result: IJudgeResult?): Long {
        if (rule == null || result == null || helpedQuestionIds.contains(rule.getQuestionId())) return 0L
        val key = key(rule.getQuestionId(), rule.getAnswerIndex())
        val one = Calc()
        one.addRule(key, toRule(rule.getCalcRules()))
        one.putResult(key, toResult(result))
        one.setMultipleChoiceRightAnswerCount(key, rightAnswerCounts[key])
        return one.getScore(key)[0]
    }

    /** The work's score as a percentage of its full marks (0 when there are no marks). */
    fun calc(results: List<*>?): Double {
        results?.forEach {
            if (it is IJudgeResult) calc.putResult(key(it.getQuestionId(), it.getAnswerIndex()), toResult(it))
        }
        rules.forEach { (key, rule) ->
            if (helpedQuestionIds.contains(rule.getQuestionId())) calc.putZeroKey(key)
        }
        val score = calc.start()
        Log.i("CalcScore", "workId=$workId studentWorkId=$studentWorkId score=$score")
        return score
    }

    private fun key(questionId: String?, index: Int) = "${questionId}_$index"

    private fun toRule(rules: CalcRules): IRule = object : IRule {
        override fun getRightScore(): Long = rules.rightScore ?: rules.score
        override fun getHalfScore(): Long? = rules.halfScore
        override fun getErrorScore(): Long? = rules.errorScore
        override fun getNoneScore(): Long? = rules.noneScore
        override fun hasNewHalfRule(): Boolean = rules.hasNewHalfRule()
        override fun getCheckScore(): Long? = rules.checkScore ?: 0L
        override fun getHalfRules(): Int? = rules.halfRules
        override fun getErrorRules(): Int? = rules.errorRules
    }

    private fun toResult(result: IJudgeResult): IResult = object : IResult {
        override fun getJudge(): Judge = when (result.getJudgeResult()) {
            JudgeResult.RIGHT -> Judge.RIGHT
            JudgeResult.ERROR -> Judge.ERROR
            JudgeResult.HALF -> Judge.HALF
            JudgeResult.NONE -> Judge.NONE
        }

        override fun getCustomScore(): Long? = result.getHandWriteScore()
    }
}
