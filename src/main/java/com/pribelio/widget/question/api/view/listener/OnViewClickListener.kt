/*
 * Called by EventListener with the question view, its non-blank questionId, the system type and
 * the click index.
 */
package com.pribelio.widget.question.api.view.listener

import android.view.View

/**
 * 点击View
 */
interface OnViewClickListener {
    fun onViewClick(qtView: View, questionId: String, systemType: Int, index: Int)
}
