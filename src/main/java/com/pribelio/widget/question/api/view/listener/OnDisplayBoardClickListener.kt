/*
 * Callback given an emptyIndex, which EventListener forwards unchanged from the view.
 */
package com.pribelio.widget.question.api.view.listener

/**
 * 显示看板点击事件
 */
interface OnDisplayBoardClickListener {
    fun onDisplayBoardClick(emptyIndex: Int)
}
