/*
 * Per-question error rate, with an optional list of wrongStudents as User records.
 */
package com.xh.acldtch.http.res

data class WorkQuestionStaticsList(var errorRate: Float, var questionId: String, var wrongStudents: List<User>? = null)
