/*
 * Called by EventListener with the stem's non-blank questionId when the time is clicked.
 */
package com.pribelio.widget.question.api.view.listener

/**
 * 听力左侧 时间点击事件监听
 */
interface OnListeningTimeClickListener {
    fun onListeningTimeClick(questionId: String)
}
