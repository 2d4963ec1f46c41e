/*
 * Contract for an exercise's question list. The presenter is initialised with a nullable Exercise
 * and loads with a refresh flag. The model fetches questions for a paper id as a Flow, and the
 * view shows them, ends refreshing or exits with a message.
 */
package com.xh.acldtch.module.exercise.contract

import com.xh.acldtch.http.res.Exercise
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.xhcore.common.base.IBasePresenter
import com.pribelio.component.base.baseview.IBaseActView

import kotlinx.coroutines.flow.Flow

interface ExerciseDetailContract {

    interface Presenter : IBasePresenter {

        fun init(bean: Exercise?)

        fun loadDate(isRefresh: Boolean)

        /**
         * Hands the exercise to a callback instead of returning it.
         */
        fun useExercise(exercise: (Exercise) -> Unit)
    }

    interface View : IBaseActView {

        fun showQuestion(list: List<QuestionBean>)

        fun showExercise(entity: Exercise)

        fun refreshOver()

        fun exit(msg: String)
    }

    interface Model {

        fun loadQuestion(paperId: String): Flow<List<QuestionBean>>

    }
}
