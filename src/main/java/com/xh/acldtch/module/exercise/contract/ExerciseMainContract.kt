/*
 * Contract for a filtered, paged list of exam packages. The presenter refreshes, loads more, and
 * changes or returns the current SelectionConditions, where getFilter may be null. The model maps
 * a parameter map to a Flow of ExamPackagesDTO, and the view binds or reports errors tagged with a
 * refresh flag.
 */
package com.xh.acldtch.module.exercise.contract

import com.xh.acldtch.module.exercise.bean.ExamPackagesDTO
import com.xh.acldtch.module.exercise.helper.ExerciseMainFilterHelper
import com.xh.xhcore.common.base.IBasePresenter
import com.pribelio.component.base.baseview.IBaseActView

import kotlinx.coroutines.flow.Flow

interface ExerciseMainContract {

    interface Model {

        fun loadData(param: MutableMap<String, Any>): Flow<ExamPackagesDTO>

    }

    interface Presenter : IBasePresenter {

        fun loadMore()

        /**
         * Callers that omit showLoading get true, because Kotlin applies an interface's default
         * value to every implementation.
         */
        fun refresh(showLoading : Boolean = true)

        fun changeFilter(bean: ExerciseMainFilterHelper.SelectionConditions)

        fun getFilter(): ExerciseMainFilterHelper.SelectionConditions?
    }

    interface View : IBaseActView {

        fun onChangeFilter(bean: ExerciseMainFilterHelper.SelectionConditions)

        fun showSelectFilter()

        fun bindDate(isRefresh: Boolean,bean: ExamPackagesDTO)

        fun onLoadError(isRefresh: Boolean)
    }

}
