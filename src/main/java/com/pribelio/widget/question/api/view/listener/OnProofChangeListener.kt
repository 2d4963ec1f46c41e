/*
 * Callback with a topicId; EventListener only stores it and exposes it read-only.
 */
package com.pribelio.widget.question.api.view.listener

/**
 * 小题修改监听器
 */
interface OnProofChangeListener {
    fun onProofChange(topicId: String)
}
