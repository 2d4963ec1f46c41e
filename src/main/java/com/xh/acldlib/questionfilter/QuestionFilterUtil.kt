package com.xh.acldlib.questionfilter

/**
 * 题目筛选：题型与错误率。
 */
object QuestionFilterUtil {

    /**
     * The name of a question type (its system / user type code) in the filter.
     */
    @JvmStatic
    fun getFilterQuestionTypeText(questionType: Int): String = when (questionType) {
        1 -> "选择题"
        2 -> "判断题"
        3 -> "填空题(主)"
        4 -> "填空题(客)"
        5 -> "简答题"
        6 -> "解答题"
        7 -> "阅读题"
        8 -> "混合题"
        9 -> "听力题"
        10 -> "断句题"
        else -> ""
    }

    /**
     * The question is kept by the filter: its type is one of checkedQuestionTypes and its error
     * rate (percent) lies in one of checkedErrorRates; an empty set does not filter. A checked
     * error rate is a range's upper bound (see [ErrorRateRangeEnum.valueOfs]) or a custom range
     * packed as max * 100 + min.
     */
    @JvmStatic
    fun isFilter(
        questionType: Int,
        errorRate: Int,
        checkedQuestionTypes: Set<Int>,
        checkedErrorRates: Set<Int>
    ): Boolean {
        if (checkedQuestionTypes.isNotEmpty() && !checkedQuestionTypes.contains(questionType)) {
            return false
        }
        if (checkedErrorRates.isEmpty()) {
            return true
        }
        val (custom, fixed) = checkedErrorRates.partition { it > 100 }
        return custom.any { errorRate in (it % 100)..(it / 100) } ||
                ErrorRateRangeEnum.inErrorRateRange(errorRate, fixed.toSet())
    }
}
