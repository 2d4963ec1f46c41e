package com.xh.acldlib.score

import com.google.gson.Gson
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs

/**
 * Score storage and rules. Scores are kept as longs scaled by 10000 (85.5 points is 855000); a
 * value whose magnitude is under [SCALED_MIN] is taken as a plain number of points and scaled by
 * [format], a larger one is already scaled and kept.
 */
object Convert {
    private const val SCALE = 10000L
    private const val SCALED_MIN = 1000L

    /** Gets the results of the rule calls: the four scores, the rule JSON and any tip to show. */
    abstract class IConvertCallback {
        open fun onScore(rightScore: Long, halfScore: Long, nonScore: Long, errScore: Long) {}
        open fun onJson(json: String?) {}
        open fun onShowTip(tip: String?) {}
    }

    @JvmStatic
    fun format(score: Long): Long = if (abs(score) < SCALED_MIN) score * SCALE else score

    @JvmStatic
    fun format(score: Int): Long = format(score.toLong())

    @JvmStatic
    fun format(score: Double): Double = if (abs(score) < SCALED_MIN) score * SCALE else score

    @JvmStatic
    fun format(score: Float): Float = format(score.toDouble()).toFloat()

    /** Points to the scaled long, kept to three decimals of the scaled value. */
    @JvmStatic
    fun makeScore(score: Double): Long =
        BigDecimal(score.toString()).multiply(BigDecimal(SCALE)).setScale(0, RoundingMode.HALF_UP).toLong()

    @JvmStatic
    fun makeScoreToOrginDouble(score: Long): Double = score.toDouble() / SCALE

    /**
     * Checks an advanced rule for a question of fullScore: the right score is the full mark, a
     * missing half score is half of it, missing none and error scores are 0, and no part may be
     * above the full mark (one that is, is lowered to it and a tip says so). Reports the four
     * scores and the rule JSON.
     */
    fun customRules(
        fullScore: Long, rightScore: Long?, halfScore: Long?, noneScore: Long?, errorScore: Long?,
        callback: IConvertCallback?
    ) {
        val full = format(fullScore)
        val given = format(rightScore ?: full)
        if (given > full) callback?.onShowTip("得分不能超过满分")
        val right = minOf(given, full)
        var half = format(halfScore ?: (right / 2))
        var none = format(noneScore ?: 0L)
        var error = format(errorScore ?: 0L)
        if (half > right || none > right || error > right) {
            callback?.onShowTip("得分不能超过做对的分数")
            half = minOf(half, right)
            none = minOf(none, right)
            error = minOf(error, right)
        }
        val rules = CalcRules(right).apply {
            this.rightScore = right
            this.halfScore = half
            this.noneScore = none
            this.errorScore = error
        }
        callback?.onScore(right, half, none, error)
        callback?.onJson(Gson().toJson(rules))
    }

    /** The default rule of fullScore: all for right, half for half right, nothing otherwise. */
    fun resetRules(fullScore: Long, callback: IConvertCallback?) {
        customRules(fullScore, fullScore, null, 0L, 0L, callback)
    }

    /**
     * A question's score changed to score: its rule JSON is rebuilt for the new full mark, each
     * part scaled by the same ratio. Empty or unreadable JSON gives null (the default rule).
     */
    fun modifyQuestionScore(score: Long, calJson: String?, callback: IConvertCallback?) {
        val old = calJson?.takeIf { it.isNotBlank() }?.let {
            runCatching { Gson().fromJson(it, CalcRules::class.java) }.getOrNull()
        }
        if (old == null) {
            callback?.onJson(null)
            return
        }
        val newScore = format(score)
        val oldScore = old.score
        fun scale(part: Long?): Long? =
            if (part == null || oldScore == 0L) part else part * newScore / oldScore
        val rules = CalcRules(newScore).apply {
            rightScore = old.rightScore?.let { newScore }
            halfScore = scale(old.halfScore)
            noneScore = scale(old.noneScore)
            errorScore = scale(old.errorScore)
            checkScore = scale(old.checkScore)
            halfRules = old.halfRules
            errorRules = old.errorRules
        }
        callback?.onScore(newScore, rules.halfScore ?: newScore / 2, rules.noneScore ?: 0L, rules.errorScore ?: 0L)
        callback?.onJson(Gson().toJson(rules))
    }
}
