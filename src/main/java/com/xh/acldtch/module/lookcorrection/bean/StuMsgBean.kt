/*
 * Serializable student name, score and work id, carried in
 * HolidayReviewRevisedParamBean.studentParam.
 */
package com.xh.acldtch.module.lookcorrection.bean

import java.io.Serializable

/**
 * 学生的名称等信息
 */
data class StuMsgBean(
    val name: String,
    val score: Float,
    val studentWorkId: String
) : Serializable {
    companion object {
        private const val serialVersionUID = -0x6b.toLong()
    }
}
