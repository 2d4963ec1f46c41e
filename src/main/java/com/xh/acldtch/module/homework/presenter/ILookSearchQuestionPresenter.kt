/*
 * Declares the presenter calls for viewing a searched question: collecting it, loading it by topic
 * id, downloading its work, and two display flags.
 */
package com.xh.acldtch.module.homework.presenter

interface ILookSearchQuestionPresenter {
    fun collectQuestion(type: Int, content: String, topicId: String)
    fun getQTQuestion(topicId: String?)
    fun isBuildMyself(): Boolean
    fun isShowCollect(): Boolean
    fun downloadWork(workId: String, topicId: String)
}
