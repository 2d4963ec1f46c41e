/*
 * Serializable pairing of a question ID with its score list.
 */
package com.xh.acldtch.bean

import java.io.Serializable

/**
 * 单题批改包含的分数值(主观)
 */
class QuestionScoreDetail : Serializable {
    var questionId: String = ""
    var scoreList: List<Double> = ArrayList()
}
