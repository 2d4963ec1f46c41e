/*
 * Contract for a similar-questions list. The presenter takes a nullable list of SimilarTopicBean
 * id pairs, then loads with a refresh flag, and the view shows a nullable question list and ends
 * refreshing.
 */
package com.xh.acldtch.module.exercise.contract

import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.exercise.bean.SimilarTopicBean
import com.xh.xhcore.common.base.IBasePresenter
import com.pribelio.component.base.baseview.IBaseActView

interface ExerciseSimilarQuestionsContract {

    interface Presenter : IBasePresenter {

        fun init(list: List<SimilarTopicBean>?)

        fun loadData(isRefresh: Boolean)

    }

    interface View : IBaseActView {

        fun showQuestion(list: List<QuestionBean>?)

        fun refreshOver()

    }


}
