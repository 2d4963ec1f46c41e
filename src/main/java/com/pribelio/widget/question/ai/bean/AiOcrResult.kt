package com.pribelio.widget.question.ai.bean

/**
 * AI 识别接口的结果；识别内容 ocrResult 本身是一段 JSON（[AiScoreOcrResult]）
 */
class AiOcrResult {
    var ocrResult: String? = null
}
