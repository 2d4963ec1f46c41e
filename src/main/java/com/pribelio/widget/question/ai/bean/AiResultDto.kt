package com.pribelio.widget.question.ai.bean

import java.io.Serializable

/**
 * AI 批改结果：智能批改得分
 */
class AiResultDto : Serializable {
    var smartCorrection: AiScoreDto? = null
}
