/*
 * Callback that reports a new question id after a bad question is amended.
 */
package com.xh.acldtch.module.work.v4.listener

interface OnBadQuestionAmendListener {
    fun onBadQuestionAmend(newQuestionId: String)
}
