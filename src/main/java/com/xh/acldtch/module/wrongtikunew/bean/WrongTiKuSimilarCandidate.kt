package com.xh.acldtch.module.wrongtikunew.bean

/**
 * 错题相似候选题
 * @property choice 是否已涂题
 */
data class WrongTiKuSimilarCandidate(
    var qid: String = "",
    var score: Float = 0f,
    var source: String = "",
    var choice: Boolean? = null
)
