/*
 * Holds one work volume record with its owner, sharing, state and privacy flags, timestamps and
 * optional period, and supports Java serialization.
 */
package com.xh.acldtch.module.workroll.bean

import java.io.Serializable

class WorkRollDetailBean : Serializable {
    var workVolumeCollectId: String? = null
    var workVolumeId: String? = null
    var name: String? = null
    var authorId: Long? = null
    var authorName: String? = null
    var topicNum: Int? = null
    var shareStatus: Int = 0
    var contentUrl: String? = null
    var workFlag: Int = 0

    /** 0 删除，1 可用  */
    var state: Int = 0

    /** 1私密  */
    var favorite: Int = 0
    var subject: Int = 0

    /** 年份  */
    var period: Int? = null
    var topicJson: String? = null
    var needCheckLock: Int = 0
    var createTime: Long = 0
    var updateTime: Long = 0

    /**
     * Returns 0 when period is unset, so callers get an Int without a null check; for example,
     * period 3 returns 3.
     */
    fun getPeriodNonNull(): Int {
        return if (null==period){
            0
        }else{
            period!!
        }
    }

    companion object {
        private const val serialVersionUID = -59L
    }
}
