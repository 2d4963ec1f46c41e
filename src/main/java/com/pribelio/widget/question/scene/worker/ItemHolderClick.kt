/*
 * Callback for a single tap on a list item, apart from zoom gestures.
 */
package com.pribelio.widget.question.scene.worker

/**
 * 列表项被单击（缩放手势之外）
 */
fun interface ItemHolderClick {
    fun onItemClick()
}
