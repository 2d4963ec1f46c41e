package com.pribelio.widget.question.bean

import java.io.Serializable

/**
 * AI 评分的备用结果：按题目分数 questionScore 算出的得分、得分文本与对错，老师选择使用 AI 评分时才赋给实际的批改结果
 */
class ScoreTypeExtBean(
    var writeScore: Double?,
    var writeScoreText: String?,
    var tchProof: Int?,
    var questionScore: Long
) : Serializable
