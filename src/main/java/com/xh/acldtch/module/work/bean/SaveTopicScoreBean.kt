/*
 * Carries the work id, content URL and per-topic scores for saving grading results.
 */
package com.xh.acldtch.module.work.bean

import java.io.Serializable

/**
 * 批阅保存批改分数需要的参数
 */
class SaveTopicScoreBean: Serializable {

    var workId: String? = null

    var contentUrl: String? = null

    var topics: List<TopicScoreBean>? = null

}
