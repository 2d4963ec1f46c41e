/*
 * A small drop-down popup offering two rate modes. show inflates fresh content, sizes it to
 * 140×100 dp, wires each option to pass WRONG_RATE (1) or SCORE_RATE (2) to action and then
 * dismiss, and anchors it below the view.
 */
package com.xh.acldtch.module.work.dialogs

import android.view.View
import android.widget.PopupWindow
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.xh.xhcore.common.util.DensityUtil

class ScoringRatePop : PopupWindow() {
    companion object {
        val RATE_MODE_KEY = "rate_mode"
        val WRONG_RATE = 1
        val SCORE_RATE = 2
    }

    fun show(anchor: View, action: (Int) -> Unit) {
        AppMethodBeat.i(9723)
        contentView = View.inflate(anchor.context, R.layout.pop_scoring_rate, null)
        width = DensityUtil.dp2px(anchor.context, 140f)
        height = DensityUtil.dp2px(anchor.context, 100f)
        val pop = this
        contentView.findViewById<View>(R.id.tv_wrong_rate).setOnClickListener {
            AppMethodBeat.i(9725)
            action(WRONG_RATE)
            pop.dismiss()
            AppMethodBeat.o(9725)
        }
        contentView.findViewById<View>(R.id.tv_score_rate).setOnClickListener {
            AppMethodBeat.i(9726)
            action(SCORE_RATE)
            pop.dismiss()
            AppMethodBeat.o(9726)
        }
        // With both flags set, a tap outside or the back key dismisses the popup without calling
        // action.
        isOutsideTouchable = true
        isFocusable = true
        // The x offset anchor.width - width lines up the popup's right edge with the anchor's
        // right edge. For example, a 300 px anchor and a 420 px popup give -120, which shifts it
        // left.
        showAsDropDown(anchor, anchor.width - width, 0)
        AppMethodBeat.o(9723)
    }
}
