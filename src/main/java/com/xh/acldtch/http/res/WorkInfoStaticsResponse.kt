/*
 * Work statistics with required average and total scores, plus optional question and TargetClass
 * lists.
 */
package com.xh.acldtch.http.res

data class WorkInfoStaticsResponse(var avgScore: Float, var name: String? = null, var questions: List<QuestionStatics>? = null, var targets: List<TargetClass>? = null,  var totalScore: Int)
