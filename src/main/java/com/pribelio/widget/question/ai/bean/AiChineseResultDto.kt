/*
 * The composition score sits one level down, in CompositionEvaluation.compositionEvaluation,
 * beside the smart-correction score; every field defaults to null.
 */
package com.pribelio.widget.question.ai.bean

import java.io.Serializable

/**
 * 语文 AI 批改结果：作文评价（其中的得分）与智能批改得分
 */
class AiChineseResultDto : Serializable {
    var compositionEvaluation: CompositionEvaluation? = null
    var smartCorrection: AiScoreDto? = null

    class CompositionEvaluation : Serializable {
        var compositionEvaluation: AiScoreDto? = null
    }
}
