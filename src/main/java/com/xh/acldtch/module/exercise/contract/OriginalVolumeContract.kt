/*
 * Contract for an original-volume question view. Its presenter is an empty marker. The view takes
 * question data with an id list, returns the ids (possibly null) and lift data, sets paint tools,
 * attaches a PaintsView listener, sorts and scrolls to a question id.
 */
package com.xh.acldtch.module.exercise.contract

import com.xh.acldlib.liftview.bean.BaseLiftBean
import com.xh.acldlib.paints.PaintsView
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.xhcore.common.base.IBasePresenter
import com.pribelio.component.base.baseview.IBaseActView
import com.pelnotor.xh_handwriting.DrawType

interface OriginalVolumeContract {
    interface IOriginalVolumePresenter : IBasePresenter {

    }

    interface IOriginalVolumeView : IBaseActView {

        /**
         * Only hwId, ids and the question list are required; sort defaults to true and the three
         * mode flags default to false.
         */
        fun setData(hwId: String, ids: List<Int>, originalVolumeList: List<QuestionBean>, sort: Boolean = true, isNormalBook: Boolean = false, isHolidayWorkDetail: Boolean = false, isOnlyWorkBookError: Boolean = false)

        fun getIds(): List<Int>?

        fun getNormalBookLiftData(): List<BaseLiftBean>

        fun setPaintTools(paintType: DrawType, paintSelectType: Int, paintColorAndWidth: FloatArray?)

        fun setListener(paintsView: PaintsView)

        /**
         * order defaults to true, the same default that setData gives its sort flag.
         */
        fun sort(order: Boolean = true)

        fun scrollToIndex(questionId: String?)
    }
}
