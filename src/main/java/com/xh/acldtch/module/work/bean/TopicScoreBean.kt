/*
 * Holds the saved grading data for one topic: its score, handwritten answer, question type, and
 * position indices within the work.
 */
package com.xh.acldtch.module.work.bean

import java.io.Serializable

/**
 * 批阅保存批改分数需要的参数--主题bean
 */
class TopicScoreBean: Serializable {
    var topicId: String? = null
    /**
     * The score is nullable, so an unset score stays distinct from zero. checkScore below uses -1
     * as its default instead.
     */
    var score: Long? = null

    /**
     * 手写板答案
     */
    var writeCorrect: String? = null

    //题目类型--注：试题服务
    var questionSystemType: Int? = null

    //题目号---多少道大题
    var topicNo: Int = 0
    // 一题内多个小题中，某一个小题用P表示，根据内容展示，超标展示做区分---！！！！前面
    var index: Int = 0
    var threeIndex: Int = 0
    var fourIndex: Int = 0
    //完成总分值，泛化三道题用---！！！！后面
    var checkScore: Long = -1

}
