/*
 * Carries an optional list of Exercise items plus a last flag that defaults to false.
 */
package com.xh.acldtch.http.res

data class ExerciseResponse(var content: List<Exercise>? = null, var last: Boolean = false)
