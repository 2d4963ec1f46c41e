/*
 * Holds a nullable question-type map and topic number text.
 */
package com.xh.acldtch.bean

class ModifyScoreTopicBean {
    // 题型 map
    var questionTypeMap: MutableMap<String, Int>? = null

    // 题号文本..
    var topicNumberText: String? = null
}
