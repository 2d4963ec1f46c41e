package com.xh.acldtch.module.workroll.bean

/**
 * 协作组的试卷条
 */
class CooperativeDto {
    /**
     * bookId
     */
    var bookId: String? = null

    /**
     * 试卷所属目录ID
     */
    var catalogId: String? = null

    /**
     * 协作组ID
     */
    var cooperativeGroupId: String? = null

    /**
     * 协作组试卷ID
     */
    var cooperativeGroupPaperId: String? = null

    /**
     * 开放状态
     */
    var openStatus: Int = 0

    /**
     * 试卷创建时间
     */
    var paperCreateTime: Long = 0L

    /**
     * 试卷ID
     */
    var paperId: String? = null

    /**
     * 试卷名称
     */
    var paperName: String? = null

    /**
     * 统计数量
     */
    var statisticalNum: Int = 0

    /**
     * 学科
     */
    var subject: Int = 0
}
