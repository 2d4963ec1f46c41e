/*
 * Pairs a list of question items with a cap on results.
 */
package com.xh.acldtch.module.homework.bean

data class ResultInfoDTO(
    var items: List<QuestionItem>,
    /**
     * 最多topK个结果
     */
    var topk: Int
) {
}
