/*
 * Callback taking one hw string; EventListener stores it and exposes it read-only.
 */
package com.pribelio.widget.question.api.view.listener

interface OnCopyHwListener {
    fun onCopyHw(hw: String)
}
