/*
 * Callback with a Byte proofResult, a correctScore string and a Double score.
 */
package com.pribelio.widget.question.api.view.listener

interface OnCorrectToolsClickListener {
    fun onCorrectToolsClick(proofResult: Byte, correctScore: String, score: Double)
}
