package com.pribelio.widget.question.ai.bean

import java.io.Serializable

/**
 * AI 给出的得分：score 为 AI 在满分 totalScore 下的得分，按题目分数折算成实际得分
 */
class AiScoreDto : Serializable {
    var score: Double? = null
    var totalScore: Double? = null

    /**
     * 按题目分数 questionScore 折算 AI 得分；缺少得分或满分不大于 0 时无法计算，返回 null
     */
    fun getRealScore(questionScore: Long): Double? {
        val s = score ?: return null
        val total = totalScore ?: return null
        if (total <= 0) return null
        return s * questionScore / total
    }
}
