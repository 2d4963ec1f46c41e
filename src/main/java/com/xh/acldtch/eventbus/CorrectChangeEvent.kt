package com.xh.acldtch.eventbus

import com.xh.acldtch.module.work.v4.bean.CorrectTopicBean

/**
 * @description 对错变化事件
 */
class CorrectChangeEvent(
    // topicId -> topicInfo
    val correctBeans: MutableMap<String, CorrectTopicBean>,
)
