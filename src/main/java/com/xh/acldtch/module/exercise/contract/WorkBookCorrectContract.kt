/*
 * Contract for correcting a workbook. The presenter reads its start data from an Android Intent,
 * and the model interface is empty. The view updates summary figures, questions, a score and
 * button visibility, and opens question details.
 */
package com.xh.acldtch.module.exercise.contract

import android.content.Intent

import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.xhcore.common.base.IBasePresenter
import com.pribelio.component.base.baseview.IBaseActView

interface WorkBookCorrectContract {

    interface IWorkBookCorrectPresenter : IBasePresenter {
        fun initBundle(intent: Intent)
    }

    interface IModel {

    }

    interface IWorkBookCorrectView : IBaseActView {

        fun refreshView(name: String, num: Int, rate: Float, total: String)

        fun showQuestion(list: List<QuestionBean>)

        fun refreshOver(msg: String)

        /**
         * Overloads refreshView by its parameters: this single-Float form takes a score, while the
         * four-argument form takes a name, count, rate and total.
         */
        fun refreshView(score: Float)

        fun showToCorrectBtn(show: Boolean)
        fun toDetail(questionId: String)
        fun showArrangementWrongTopicWorkBtn(show: Boolean,data :HomeWorkListBean)
    }

}
