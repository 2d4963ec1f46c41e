/*
 * Callback with a topicId; EventListener keeps it behind a read-only property.
 */
package com.pribelio.widget.question.api.view.listener

interface OnTchCorrectChangeListener {
    fun onTchCorrectChange(topicId: String)
}
