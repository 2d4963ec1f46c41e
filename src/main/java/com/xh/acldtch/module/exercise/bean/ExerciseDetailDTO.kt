/*
 * Carries nullable question ids and a map from string keys to Long scores, both null by default.
 */
package com.xh.acldtch.module.exercise.bean

data class ExerciseDetailDTO(
    val ids: List<String>? = null,
    val score: Map<String, Long>? = null
)
