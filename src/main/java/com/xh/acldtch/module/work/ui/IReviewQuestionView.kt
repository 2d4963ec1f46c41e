/*
 * Callbacks a presenter uses to drive the question review screen. It pushes the question list,
 * shows or hides the topic-setting button and the question pool, sets the pool count and the
 * title, and closes the screen.
 */
package com.xh.acldtch.module.work.ui

import com.xh.acldtch.module.book.bean.QuestionBean
import com.pribelio.component.base.baseview.IBaseActView

interface IReviewQuestionView : IBaseActView{
    /**
     * 设置数据
     */
    fun setData(beans: List<QuestionBean>?)


    /**
     * 显示或隐藏题目设置按钮
     */
    fun showReplaceTopic(isShow:Boolean)


    /**
     * 显示或隐藏优秀题目
     */
    fun showQuestionPool(isShow:Boolean)

    /**
     * 设置优选题库数量
     */
    fun setQuestionPoolCount(count:Long)

    fun finishView()

    fun setViewTitle(title: String?)
}
