package com.xh.acldtch.module.wrongtikunew.presenter

import com.xh.xhcore.common.base.IBasePresenter

/**
 * 错题集复习页面的 Presenter 接口
 */
interface IReviewOldQuestionPresenter : IBasePresenter {

    /**
     *  关联书籍目录
     */
    fun saveTopic(
        catalogIdList: MutableList<String>, topicId: String, bookId: String
    )

    /**
     * 收藏题目
     */
    fun collectQuestion(type: Int, questionId: String, topicId: String)

    /**
     * 获取题目
     */
    fun getQTQuestion(
        topicId: MutableList<String?>?
    )
}
