/*
 * Resets the answer sheet list to show every sheet. The filter label reads "全部" and is unselected,
 * the fragment's schoolFilter becomes -1, and the fragment reloads.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.pribelio.component.base.widget.FontTextView

/**
 * 全部筛选操作
 */
class AllFilterAction( private val fragment: AnswerSheetTabFragment) : () -> Unit {

    override fun invoke() {
        AppMethodBeat.i(3680)
        applyAllFilter()
        AppMethodBeat.o(3680)
    }

    private fun applyAllFilter() {
        AppMethodBeat.i(3679)
        fragment.mRootView?.apply {
            findViewById<FontTextView>(R.id.tv_school_filter)?.apply {
                text = "全部"
                isSelected = false
            }
        }
        // The filter value is set before onRefresh(true), so the reload uses it.
        fragment.schoolFilter = -1
        fragment.onRefresh(true)
        AppMethodBeat.o(3679)
    }
}
