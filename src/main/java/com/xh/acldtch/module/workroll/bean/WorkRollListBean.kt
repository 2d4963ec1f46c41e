/*
 * Groups work volumes into mine, shared, school, forwarded and public lists, each nullable,
 * alongside a catalog total and displayed count.
 */
package com.xh.acldtch.module.workroll.bean

import java.io.Serializable

class WorkRollListBean : Serializable {
    /**
     * 我的
     * */
    var my: List<WorkRollDetailBean>? = null

    /**
     * 分享
     * */
    var share: List<WorkRollDetailBean>? = null

    /**
     * 校内
     * */
    var school: List<WorkRollDetailBean>? = null

    /**
     * 校内转发 来自教师wiki,来自其它老师分享
     * */
    var schoolFromTeacher: List<WorkRollDetailBean>? = null

    /**
     * 公开
     * */
    var publicRoll: List<WorkRollDetailBean>? = null

    /**
     * 工卷类目总量
     * */
    var catalogCount: Int = 0

    /**
     * 显示的工卷数量
     * */
    var countPeriod: Long = 0

    companion object {
        /**
         * Keeping this value fixed lets serialized copies still deserialize after the class
         * changes.
         */
        private const val serialVersionUID = -23L
    }
}
