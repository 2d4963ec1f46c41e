/*
 * Pops up a choice between work and exam and reports the chosen mode through block. Tapping either
 * text view highlights it and sets mode, whose setter also keeps the two selections opposite.
 * dismiss runs the base dismissal and then passes the final mode to block, even if no option was
 * tapped.
 */
package com.xh.acldtch.module.minefragment.dialogs

import android.content.Context
import android.view.View
import android.widget.TextView
import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldtch.R
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class ModeExchangePopUp(context: Context, val block: (mode: Int) -> Unit) : BasePopupWindow(context) {

    private var tvWork: TextView? = null
    private var tvExam: TextView? = null

    // 1 selects work, 2 selects exam
    var mode = 1
        set(value) {
            field = value
            // Only 1 highlights work; any other value, such as 0 or 2, highlights exam.
            tvWork?.isSelected = 1 == value
            tvExam?.isSelected = 1 != value
        }

    override fun initPopupView(rootView: View) {
        tvWork = rootView.findViewById(R.id.tv_work)
        tvExam = rootView.findViewById(R.id.tv_exam)
        tvWork.shakeClickNoMsg {
            tvWork?.isSelected = true
            tvExam?.isSelected = false
            mode = 1
        }
        tvExam.shakeClickNoMsg {
            tvWork?.isSelected = false
            tvExam?.isSelected = true
            mode = 2
        }
        tvWork?.isSelected = mode == 0
        tvExam?.isSelected = mode != 0
    }

    override fun dismiss() {
        super.dismiss()
        // Called after the base dismissal, with whatever mode holds at that moment.
        block.invoke(mode)
    }

    override fun getLayoutResId(): Int {
        return R.layout.popup_mode_exchange
    }
}
