/*
 * Contract for an exercise screen. The model turns a mutable parameter map into a Flow of exam
 * package lists, and the presenter adds nothing to IBasePresenter. The view refreshes a name and a
 * title, reports empty exercises or catalogs, and receives exercise responses and catalog lists.
 */
package com.xh.acldtch.module.exercise.contract

import com.xh.acldtch.http.res.ExerciseResponse
import com.xh.acldtch.module.book.bean.Catalog
import com.xh.acldtch.module.exercise.bean.ExamPackagesBean
import com.xh.xhcore.common.base.IBasePresenter
import com.pribelio.component.base.baseview.IBaseActView

import kotlinx.coroutines.flow.Flow

interface ExerciseContract {

    interface Model {

        fun loadData(param: MutableMap<String, Any>): Flow<List<ExamPackagesBean>>

    }

    interface IExercisePresenter : IBasePresenter {

    }

    interface IExerciseView : IBaseActView {

        fun refreshView(name: String)

        fun refreshTitle(name: String)

        fun exerciseEmpty(clean: Boolean)

        fun catalogEmpty()

        fun notifyExercise(isRefresh: Boolean, response: ExerciseResponse)

        fun notifyCatalog(response: List<Catalog>)

    }

}
