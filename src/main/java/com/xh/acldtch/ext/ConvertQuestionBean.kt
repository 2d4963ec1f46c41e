/*
 * Converts question and answer beans from the book module into pool content and answer records.
 * The two question converters copy the same core fields. One writes into a caller-supplied
 * QuestionPoolContentInfo and returns that same object; the other builds a new one and also fills
 * isTitle, optional and totalScores. The answer converter maps each bean to a new QuestionAnswer,
 * and the three functions share no state.
 */
package com.xh.acldtch.ext

import com.xh.acldtch.bean.QuestionAnswer
import com.xh.acldtch.bean.QuestionPoolContentInfo
import com.xh.acldtch.module.book.bean.QuestionAnswerBean
import com.xh.acldtch.module.book.bean.QuestionBean

/**
 * 更新题目信息
 */
fun QuestionBean.toQuestionPoolContentInfo(oriInfo: QuestionPoolContentInfo):QuestionPoolContentInfo{
    // Mutates oriInfo in place, so the caller's object and the returned value are the same
    // instance; isTitle, optional and totalScores are not touched and keep whatever values oriInfo
    // already had.
    oriInfo.isEncrypt = this.encrypt
    oriInfo.questionId = this.questionId
    oriInfo.parentQuestionId = this.parentId
    oriInfo.drawingUrl = this.answerUrl
    oriInfo.explainContent = this.explainContent
    oriInfo.listeningUrl = this.listeningUrl
    oriInfo.stemContent = this.stemContent
    oriInfo.difficulty = this.difficulty
    oriInfo.errorRate = this.errorRate
    // The boolean becomes an int flag: true gives 1 and false gives 0, and the same rule applies
    // to stemContentType.
    oriInfo.explainContentType = if (this.isImageUrlByExplain) 1 else 0
    oriInfo.questionLayoutType = this.layoutType
    oriInfo.questionSystemType = this.systemType
    oriInfo.questionUserType = this.userType
    oriInfo.stemContentType = if (this.isImageUrlByStem) 1 else 0
    return oriInfo
}
/**
 * Always starts from a new object with isTitle fixed at 0, and copies isOptional and score, which
 * the in-place overload skips.
 */
fun QuestionBean.toQuestionPoolContentInfo():QuestionPoolContentInfo{
    val info = QuestionPoolContentInfo().apply {
        this.isTitle = 0
        this.optional = this@toQuestionPoolContentInfo.isOptional
        this.isEncrypt = this@toQuestionPoolContentInfo.encrypt
        this.questionId = this@toQuestionPoolContentInfo.questionId
        this.parentQuestionId = this@toQuestionPoolContentInfo.parentId
        this.drawingUrl = this@toQuestionPoolContentInfo.answerUrl
        this.explainContent = this@toQuestionPoolContentInfo.explainContent
        this.listeningUrl = this@toQuestionPoolContentInfo.listeningUrl
        this.stemContent = this@toQuestionPoolContentInfo.stemContent
        this.difficulty = this@toQuestionPoolContentInfo.difficulty
        this.errorRate = this@toQuestionPoolContentInfo.errorRate
        this.explainContentType = if (this@toQuestionPoolContentInfo.isImageUrlByExplain) 1 else 0
        this.questionLayoutType = this@toQuestionPoolContentInfo.layoutType
        this.questionSystemType = this@toQuestionPoolContentInfo.systemType
        this.questionUserType = this@toQuestionPoolContentInfo.userType
        this.stemContentType = if (this@toQuestionPoolContentInfo.isImageUrlByStem) 1 else 0
        this.totalScores = this@toQuestionPoolContentInfo.score
    }
    return info
}
/**
 * A null receiver skips the loop and returns an empty list; otherwise output order follows input
 * order one to one.
 */
fun List<QuestionAnswerBean>?.toQuestionAnswer():List<QuestionAnswer>{
    val list = mutableListOf<QuestionAnswer>()
    this?.forEach {
        list.add(
            QuestionAnswer().apply {
                this.score = it.score
                this.calcRulesJson = it.calcRulesJson
                this.answerContent = it.content
                this.questionId = it.questionId
                this.answerContentType = it.answerContentReallyType
                // Position fills both index and orgIndex, so the two start out equal.
                this.index = it.position
                this.inputType = it.inputType
                this.optionNum = it.optionNum
                this.keyboardType = it.keyboardType
                this.orgIndex= it.position
                setOrgQuestionId(it.questionId)
            }
        )
    }
    return list
}
