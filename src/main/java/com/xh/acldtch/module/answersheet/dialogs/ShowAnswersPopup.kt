/*
 * A popup that shows a student's reply. setContent writes the text into the inflated answer
 * TextView and returns the popup for chaining. show drops the popup below the anchor, shifted left
 * by the anchor's width.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.view.View
import android.widget.TextView
import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldtch.R

/**
 * <pre>
 * desc   : 学生答案 Popup
 * </pre>
 */
class ShowAnswersPopup(context: Context) : BasePopupWindow(context) {
    override fun getLayoutResId(): Int {
        return R.layout.popup_show_answers
    }

    override fun initPopupView(rootView: View) {
    }

    fun setContent(stuReply: String): ShowAnswersPopup {
        mRootView?.findViewById<TextView>(R.id.answer)?.text = stuReply
        return this
    }

    override fun show(view: View) {
        showAsDropDown(view, -view.width, 0)
    }
}
