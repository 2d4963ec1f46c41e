/*
 * A popup offering three choices that reports the tapped choice as an index through block and then
 * closes. The indices are fixed: 0 for the judge row, 1 for the correct row and 2 for the ai row.
 * setState uses the same indices to mark one row as selected.
 */
package com.xh.acldtch.widget.dialogs

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldlib.utils.DensityHelper
import com.xh.acldtch.R
import com.xh.questiontype.ext.ViewExt.visible
import com.xh.xhcore.common.util.XHScreenUtil
import com.pribelio.component.base.utils.VirtualKeyUtil
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class HandCorrectPopUp(context: Context) : BasePopupWindow(context) {
    private var llJudge: LinearLayout? = null
    private var llAi: LinearLayout?= null
    private var llCorrect: LinearLayout? = null

    /**
     * Receives 0, 1 or 2 from the tapped row. If it is left null, a tap only dismisses the popup.
     */
    var block:((Int)->Unit)? = null

    override fun getLayoutResId(): Int {
        return R.layout.popup_hand_correct
    }

    override fun initPopupView(rootView: View) {
        llJudge = rootView.findViewById(R.id.ll_judge)
        llCorrect = rootView.findViewById(R.id.ll_correct)
        llAi = rootView.findViewById(R.id.ll_ai)
        llJudge?.shakeClickNoMsg {
            block?.invoke(0)
            dismiss()
        }

        llCorrect?.shakeClickNoMsg {
            block?.invoke(1)
            dismiss()
        }
        llAi?.shakeClickNoMsg {
            block?.invoke(2)
            dismiss()
        }
    }

    fun showAi(){
        llAi?.visible()
        llCorrect?.setBackgroundResource(R.drawable.center_white_f8f8f8)
    }

    /**
     * Any value other than 0, 1 or 2 clears the selection on all three rows.
     */
    fun setState(num: Int) {
        llJudge?.isSelected = num == 0
        llCorrect?.isSelected = (1 == num)
        llAi?.isSelected = (2 == num)
    }

    /**
     * The third argument is the screen height minus the navigation bar and 40dp. For example, a
     * 2000px screen with a 100px bar at density 2 (80px) gives 1820.
     */
    override fun show(view: View) {
        super.show(view, true, (XHScreenUtil.getScreenHeight() -  VirtualKeyUtil.getNavigationBarHeight(view.context) - DensityHelper.dp2px(40f)))
    }
}
