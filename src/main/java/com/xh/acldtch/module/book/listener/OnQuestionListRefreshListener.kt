/*
 * Listener for question list counts: the total, and the select-all state with the selected pool
 * size.
 */
package com.xh.acldtch.module.book.listener

interface OnQuestionListRefreshListener {

    fun onRefreshQuestionCount(questionCount: Int)

    /**
     * @param isSelectAll:是否全选
     * @param questionPoolCount:已选题库中的题目数量
     */
    fun onRefreshQuestionPoolCount(isSelectAll: Boolean, questionPoolCount: Long)
}
