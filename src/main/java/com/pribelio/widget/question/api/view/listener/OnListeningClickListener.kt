/*
 * Called by EventListener with a non-blank questionId; isPlay is true on play and false on pause.
 */
package com.pribelio.widget.question.api.view.listener

/**
 * 听力点击事件回调
 */
interface OnListeningClickListener {
    fun onListeningClick(questionId: String, listeningUrl: String?, isPlay: Boolean)
}
