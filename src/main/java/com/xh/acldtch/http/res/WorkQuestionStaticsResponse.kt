/*
 * Groups a nullable list of per-question statistics with an optional TargetClass list.
 */
package com.xh.acldtch.http.res

data class WorkQuestionStaticsResponse(var statics: List<WorkQuestionStaticsList>? = null, var targets: List<TargetClass>? = null)
