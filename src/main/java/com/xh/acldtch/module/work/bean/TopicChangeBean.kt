/*
 * Carries the work id and the new content URL for a topic change.
 */
package com.xh.acldtch.module.work.bean

import java.io.Serializable

/**
 * 题目修改需要的bean
 */
class TopicChangeBean: Serializable {

    var workId: String? = null

    var newContentUrl: String? = null

}
