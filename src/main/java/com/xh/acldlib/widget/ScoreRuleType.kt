package com.xh.acldlib.widget

/**
 * Half-right rule of a multiple choice (CalcRules.halfRules): 1 every right option scores the set
 * score (the total of the options shared out), 2 each right option scores the set score, 3 fewer
 * right options than the answer scores half.
 */
enum class ScoreRuleType(val value: Int) {
    OptionScoreAndAverageGets(1),
    OptionScoreAndOneOptionGets(2),
    HalfScoreOrFewerChoices(3);

    companion object {
        @JvmStatic
        fun convert(value: Int?): ScoreRuleType = values().firstOrNull { it.value == value } ?: HalfScoreOrFewerChoices
    }
}
