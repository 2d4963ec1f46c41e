/*
 * Serializable AI result in which each text has a paired TTS address field; every field defaults
 * to null.
 */
package com.pribelio.widget.question.ai.bean

import java.io.Serializable

/**
 * AI 批改结果：智能批改得分，语句优化与范文（各带朗读音频地址）
 */
class AiResultDto : Serializable {
    var smartCorrection: AiScoreDto? = null
    var statementOptimization: String? = null
    var statementOptimizationTTSUrl: String? = null
    var sample: String? = null
    var sampleTTSUrl: String? = null
}
