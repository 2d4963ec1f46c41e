package com.xh.acldlib.bean.roll

import java.io.Serializable

/** One answer slot of a roll (paper) question, as sent to and read from the server. */
class RollTopicAnswerDataBean : Serializable {
    var questionId: String? = null
    var index: Int = 0
    var orgIndex: Int = -1
    var orgQuestionId: String? = null
    var inputType: Int = 0
    var answerContent: String? = null
    var answerContentType: Int = 0
    var optionNum: Int = 0
    var keyboardType: String? = null
    var score: Long = 0
    var calcRulesJson: String? = null
}
