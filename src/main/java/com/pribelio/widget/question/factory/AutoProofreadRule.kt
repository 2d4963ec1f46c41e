/*
 * Counts how many correct options a student picked on a multiple-choice question.
 */
package com.pribelio.widget.question.factory

import com.pribelio.widget.question.api.IQuestionAnswer
import com.xh.acldlib.widget.ErrorRuleType
import java.util.Locale

/**
 * 多选题的自动校对规则
 */
object AutoProofreadRule {

    private fun options(text: String?): Set<Char> =
        text.orEmpty().uppercase(Locale.ROOT).filter { it in 'A'..'Z' }.toSet()

    /**
     * 学生选中的正确选项个数（按第一个空的答案）。选了错误选项时，按错误规则
     * [ErrorRuleType.noScoreChoices]（或未设置）为 0，[ErrorRuleType.OptionScoreAndOneOptionGets] 仍计正确的个数。
     */
    @JvmStatic
    fun autoProofreadMultiChoiceRightAnswerCount(answers: List<IQuestionAnswer>?, stuDoing: String?, errorRules: Int?): Int {
        // The answer with the lowest index is used. A null or empty list gives 0.
        val answer = answers?.minByOrNull { it.index } ?: return 0
        val right = options(answer.answerContent)
        val chosen = options(stuDoing)
        // Options are compared as sets of uppercase letters. For example, answer "A,C" and student
        // "acd" give right {A, C} and chosen {A, C, D}, so rightCount is 2 and hasWrong is true.
        // The result is then 0 under noScoreChoices and 2 otherwise.
        val rightCount = chosen.count { it in right }
        val hasWrong = chosen.any { it !in right }
        if (hasWrong && ErrorRuleType.convert(errorRules) == ErrorRuleType.noScoreChoices) return 0
        return rightCount
    }
}
