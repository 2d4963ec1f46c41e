/*
 * Mutable record of one student's user id, name, float score, integer proof and result text.
 */
package com.xh.acldtch.http.res

data class StudentState(
    var proof: Int,
    var score: Float,
    var userId: Long,
    var userName: String? = null,
    var result: String? = null
)
