/*
 * Query settings: question type, error rate, difficulty level and page.
 */
package com.xh.acldtch.module.wrongtikunew.bean

data class LeftQuestionIdParam (
    var questionType: String,
    var errorRate: Int,
    var difficultLevel: Int,
    var page: Int
    )
