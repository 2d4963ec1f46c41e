/*
 * Error-rate record for one question, with its last wrong time.
 */
package com.xh.acldtch.module.wrongtikunew.bean

data class Data(
    val lastWrongTime: Long,
    val platfromErrorRate: Double?,
    val questionId: String,
    val schoolErrorRate: Double?,
    val workErrorRate: Double?
)
