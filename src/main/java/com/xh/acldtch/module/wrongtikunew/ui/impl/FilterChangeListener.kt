/*
 * Applies a filter chosen in the question filter popup. It copies the popup's isSchool flag into
 * the presenter and saves it under ERROR_STATE. It then passes the chosen source, question types,
 * error rates and display options to the presenter. Next it asks for questions of the works listed
 * in the left adapter, and last it resets the activity's selection with an empty key.
 */
package com.xh.acldtch.module.wrongtikunew.ui.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.questionfilter.ErrorRateRangeEnum
import com.xh.acldtch.module.book.dialogs.QuestionFilterPopup
import com.xh.acldtch.module.book.utils.ErrorRateSourceEnum
import com.xh.acldtch.module.book.utils.OptionsOfDisplayEnum
import com.xh.acldtch.module.wrongtikunew.presenter.impl.WrongTiKuPresenter
import com.xh.xhcore.common.util.XHSPUtil

internal class FilterChangeListener(activity: WrongTiKuActivity) :
    QuestionFilterPopup.OnFilterChangedListener {
    val activity: WrongTiKuActivity

    init {
        this.activity = activity
    }

    override fun onFilterChanged(
        errorRateSourceEnum: ErrorRateSourceEnum,
        checkedQuestionTypes: Set<Int>,
        checkedErrorRates: Set<ErrorRateRangeEnum>,
        checkedOptions: Set<OptionsOfDisplayEnum>
    ) {
        AppMethodBeat.i(13104)
        (activity.presenter as WrongTiKuPresenter).isSchool = activity.questionFilterPopup?.isSchool ?: false
        XHSPUtil.put(
            "ERROR_STATE",
            (activity.presenter as WrongTiKuPresenter).isSchool
        )
        (activity.presenter as WrongTiKuPresenter).setFilterType(
            errorRateSourceEnum,
            checkedQuestionTypes,
            checkedErrorRates,
            checkedOptions
        )
        (activity.presenter as WrongTiKuPresenter).getQuestionByChoicedWorks(activity.leftMainContentAdapter?.data)
        activity.setSelect("", false)
        AppMethodBeat.o(13104)
    }
}
