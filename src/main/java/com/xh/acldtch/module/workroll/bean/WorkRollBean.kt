/*
 * Serializable work-roll summary with counts per scope and the search text. listBean is transient,
 * so Java serialization skips it and it comes back null after deserialization.
 */
package com.xh.acldtch.module.workroll.bean

import java.io.Serializable

class WorkRollBean : Serializable {
    companion object {
        private const val serialVersionUID: Long = -5305
    }

    /**
     * 我的作业卷
     */
    @Transient
    var listBean: WorkRollListBean? = null

    /**
     * 我的数量
     */
    var myCount: Int = 0

    /**
     * 公开的数量
     */
    var publicCount: Int = 0

    /**
     * 校内的数量
     */
    var schoolCount: Int = 0

    var schoolFromTeacherCount: Int = 0

    /**
     * 搜索的字符
     */
    var searchReq: String? = null

    /**
     * 共享的数量
     */
    var shareCount: Int = 0
}
