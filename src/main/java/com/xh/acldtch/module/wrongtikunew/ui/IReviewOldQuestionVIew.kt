/*
 * Declares the view contract whose one callback receives the loaded list of QuestionBean items.
 */
package com.xh.acldtch.module.wrongtikunew.ui

import com.xh.acldtch.module.book.bean.QuestionBean
import com.pribelio.component.base.baseview.IBaseActView

interface IReviewOldQuestionVIew : IBaseActView {

    fun renderQTQuestion(questionBean: List<QuestionBean>)

}
