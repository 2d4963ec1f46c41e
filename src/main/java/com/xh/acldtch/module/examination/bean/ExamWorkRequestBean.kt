/*
 * Request data for an exam work: the three constructor values are fixed at creation, and every
 * other setting is an optional mutable property assigned afterward.
 */
package com.xh.acldtch.module.examination.bean

import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.bean.roll.RollTopicBean
import com.xh.acldtch.bean.ExamWorkRequestEntity

/**
 * Only the three constructor values feed the generated equals, hashCode and toString, so two
 * requests differing only in body properties compare equal.
 */
data class ExamWorkRequestBean(val workVolumeId: String,
                               val playSpeed: Float,
                               val proofreadState: Int) : ExamWorkRequestEntity() {

    var contentUrl: String? = null//内容地址
    var topics: List<RollTopicBean>? = null
    var questionGrade: String = ""
    var ignoreRepeat: Int? = null//是否组图去重
    var conversationId: String? = null //最新临听的会话ID
    var openAutoTime: Long? = null// 查阅开始时间
    var subjective: Boolean = false//是否批改主观题
    var attachments: MutableList<AttachData> = mutableListOf()// 附件
    var control: Int?=null//0,为学生测试 1,1V1  2,学生端好友评测
    var newErrorRate: Int?=1 // 1 展示两个数字, 2不展示
    var disorder: Int? = 2// 试题是否随机：2：随机 ，3：不随机
    var studentCorrect: Int = 2 // 能否看老师批改：2是能看老师批改，3是不能看老师批改
}
