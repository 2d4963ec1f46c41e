/*
 * Picks the local topic data when present, and otherwise the server data.
 */
package com.pribelio.widget.question.utils

import com.pribelio.widget.question.api.ITopicData

/**
 * 题目数据：有本地数据时用本地的
 */
object TopicDataMergeUtils {

    @JvmStatic
    fun merge(init: ITopicData?, local: ITopicData?): ITopicData? = local ?: init
}
