/*
 * Switches the answer sheet list to the "我的分享" filter. The filter label is relabelled and marked
 * selected, the fragment's schoolFilter becomes 0, and the fragment reloads.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.pribelio.component.base.widget.FontTextView

/**
 * 我的分享筛选操作
 */
class ShareFilterAction( private val fragment: AnswerSheetTabFragment) : () -> Unit {

    override fun invoke() {
        AppMethodBeat.i(3585)
        applyShareFilter()
        AppMethodBeat.o(3585)
    }

    private fun applyShareFilter() {
        AppMethodBeat.i(3583)
        fragment.mRootView?.apply {
            findViewById<FontTextView>(R.id.tv_school_filter)?.apply {
                text = "我的分享"
                isSelected = true
            }
        }
        // AllFilterAction uses -1 for no filter. The value must be set before onRefresh(true) so
        // the reload uses it.
        fragment.schoolFilter = 0
        fragment.onRefresh(true)
        AppMethodBeat.o(3583)
    }
}
