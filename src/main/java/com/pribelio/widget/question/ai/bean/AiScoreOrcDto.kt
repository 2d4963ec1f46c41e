package com.pribelio.widget.question.ai.bean

import java.io.Serializable

/**
 * AI 判分的识别数据（随 AI 结果保存）
 */
class AiScoreOrcDto : Serializable
