/*
 * Nests presenter, model and view interfaces inside a plain class that holds no state of its own.
 * The model maps a parameter map to a Flow of exam package lists. The view receives a name, a
 * single correction record with two flags, a score with optional sheet titles, a submit prompt and
 * a submit-success call.
 */
package com.xh.acldtch.module.exercise.contract

import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldtch.http.res.WorkSingleCorrect
import com.xh.acldtch.module.exercise.bean.ExamPackagesBean
import com.xh.xhcore.common.base.IBasePresenter
import com.pribelio.component.base.baseview.IBaseActView

import kotlinx.coroutines.flow.Flow

class HolidayPersonPictureContract {

    interface IPersonPicturePresenter : IBasePresenter {

        /** Uploads the marked students' drafts. */
        fun submit()
    }

    interface IPersonPictureModel {

        fun loadData(param: MutableMap<String, Any>): Flow<List<ExamPackagesBean>>

    }

    interface IPersonPictureView : IBaseActView {

        fun notifyName(name: String)

        fun notifyView(
            response: WorkSingleCorrect,
            isTrue: Boolean,
            reason: Boolean
        )

        fun notifyScore(score: Double, data: List<SheetTitleBean>?)

        fun showSubmit()

        fun onSubmitSuccess()

    }
}
