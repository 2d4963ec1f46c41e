/*
 * Shows the homework prompt layout as a popup that closes on a tap.
 */
package com.xh.acldtch.widget

import android.content.Context
import android.view.View

import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldtch.R
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class SetHomeWorkPromptPopup(context: Context) : BasePopupWindow(context) {

    override fun getLayoutResId(): Int {
        return R.layout.popup_set_homework_prompt
    }

    override fun initPopupView(rootView: View) {
        setAlphaBackground(false)
        // The click handler sits on the root view, so a tap anywhere on the popup's content
        // dismisses it.
        rootView.shakeClickNoMsg {
            dismiss()
        }
    }
}
