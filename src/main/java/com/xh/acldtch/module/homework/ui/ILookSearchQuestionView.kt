/*
 * Callbacks for a screen that shows a searched question together with its child questions and
 * opens a homework for a topic.
 */
package com.xh.acldtch.module.homework.ui

import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.module.book.bean.QuestionBean
import com.pribelio.component.base.baseview.IBaseActView

interface ILookSearchQuestionView : IBaseActView {
    fun renderQTQuestion(qtQuestionByQuestionBean: QuestionBean, child: MutableList<QuestionBean>?)

    fun browseWork(bean: HomeWorkListBean, topicId: String)
}
