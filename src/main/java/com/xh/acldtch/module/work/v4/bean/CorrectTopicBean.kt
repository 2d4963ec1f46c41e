/*
 * Serializable holder pairing a topic id with its correction type; question data is optional and
 * set later.
 */
package com.xh.acldtch.module.work.v4.bean

import com.xh.acldtch.module.work.common.CorrectTopicTypeEnum
import com.pribelio.widget.question.api.IQuestionData
import java.io.Serializable

class CorrectTopicBean(var topicId: String, var correctTypeEnum: CorrectTopicTypeEnum):Serializable {
    var questionDataBean: IQuestionData? = null

}
