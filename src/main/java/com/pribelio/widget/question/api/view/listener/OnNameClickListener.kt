/*
 * Called by EventListener with a non-blank questionId, the student id as a Long, and the student
 * name.
 */
package com.pribelio.widget.question.api.view.listener

interface OnNameClickListener {
    fun onNameClick(questionId: String, studentId: Long, studentName: String)
}
