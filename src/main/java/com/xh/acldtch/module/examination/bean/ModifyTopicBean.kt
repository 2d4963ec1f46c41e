/*
 * Serializable entry tying one topic to the user ids it applies to.
 */
package com.xh.acldtch.module.examination.bean

import java.io.Serializable

class ModifyTopicBean : Serializable {

    var topicId: String? = null

    var userIds: Set<Long>? = null

    var questionSystemType: Int = 0//改分类型  1为改分，0为释放批改权

    var modifyTime: Long? = 0//改分时间戳
}
