/*
 * Wraps a nullable list of QuestionBean items under topicInfoList.
 */
package com.pribelio.widget.autocorrect.bean

data class QuestionInfoBean(
    val topicInfoList: List<QuestionBean>?
)
