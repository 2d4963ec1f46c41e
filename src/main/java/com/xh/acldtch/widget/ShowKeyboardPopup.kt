/*
 * Popup with two buttons, shown just below an anchor view. OK only dismisses it. The other button
 * adds one to a stored counter, stores keyboard type 1, then dismisses.
 */
package com.xh.acldtch.widget

import android.content.Context
import android.view.View
import android.widget.TextView

import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldtch.R
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.common.constants.Constants
import com.xh.xhcore.common.util.DensityUtil

class ShowKeyboardPopup(context: Context) : BasePopupWindow(context) {

    override fun getLayoutResId(): Int {
        return R.layout.popup_keyboard
    }

    override fun initPopupView(rootView: View) {
        rootView.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            dismiss()
        }
        rootView.findViewById<TextView>(R.id.tv_no_use).setOnClickListener {
            // Reads the current count, adds one and writes it back, so each press raises it by
            // one.
            val values = ConstConfigHelper.getIntValue("IS_SHOW_POPUP_KEYBOARD") + 1
            ConstConfigHelper.putValue("IS_SHOW_POPUP_KEYBOARD", values)
            ConstConfigHelper.putValue(Constants.KEY_KEYBOARD_TYPE, 1)
            dismiss()
        }
    }

    override fun show(view: View) {
        // An x offset of minus the anchor's width moves the popup left by that width, and it sits
        // 16 dp below the anchor.
        showAsDropDown(view, -view.width, DensityUtil.dp2px(16f))
    }
}
