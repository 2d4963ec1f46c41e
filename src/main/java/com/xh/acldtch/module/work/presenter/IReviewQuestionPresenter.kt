/*
 * Declares the presenter operations for a question review screen: loading and initialising data,
 * counting the question pool, checking, collecting and saving topics.
 */
package com.xh.acldtch.module.work.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface IReviewQuestionPresenter : IBasePresenter {

    fun getQuestion()

    fun queryTopicChecked(topicId: String?): Boolean

    fun collectQuestion(libraryType: Int, currentCatalogId: String, topicId: String)

    fun saveTopic(catalogIdList: List<String>, topicId: String, bookId: String)

    fun loadData()

    fun queryQuestionPoolCount()

    fun initData()
}
