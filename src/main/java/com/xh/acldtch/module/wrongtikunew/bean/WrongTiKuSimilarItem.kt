package com.xh.acldtch.module.wrongtikunew.bean

/**
 * 错题相似题目所有选项
 */
data class WrongTiKuSimilarItem(
    var qid: String = "",
    var candidates: MutableList<WrongTiKuSimilarCandidate> = mutableListOf()
)
