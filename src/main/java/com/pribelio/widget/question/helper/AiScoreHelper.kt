/*
 * Decides from a question's system type, input type, answer count and subject whether one answer
 * can be scored by AI, using private constants for the accepted values.
 */
package com.pribelio.widget.question.helper

/**
 * AI 手写阅卷支持的题目：手写作答（inputType 3）的简答题、解答题（系统类型 5、6），
 * 语文（作文评价，AiChineseJsonBean）与英语（智能批改、拼写语法检查，AiJsonBean）两科
 */
object AiScoreHelper {

    private const val INPUT_TYPE_HANDWRITING = 3
    private val SUPPORT_SYSTEM_TYPES = setOf(5, 6)
    private const val SUBJECT_CHINESE = 1
    private const val SUBJECT_ENGLISH = 3

    /**
     * 一个作答（小题）能否由 AI 打分；题目的精讲类型 userType 不限，有作答时 answerCount 大于 0
     */
    @JvmStatic
    fun canSupportAi(systemType: Int, userType: Int, inputType: Int, answerCount: Int, subjectId: Int): Boolean {
        // userType is never checked. For example, system type 5, input type 3, answer count 1 and
        // subject 3 give true, while an answer count of 0 gives false whatever the other values
        // are.
        return answerCount > 0 && inputType == INPUT_TYPE_HANDWRITING && systemType in SUPPORT_SYSTEM_TYPES
                && (subjectId == SUBJECT_CHINESE || subjectId == SUBJECT_ENGLISH)
    }
}
