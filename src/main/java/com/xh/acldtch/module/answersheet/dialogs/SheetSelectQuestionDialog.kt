/*
 * Bottom-sheet dialog that lets the user pick questions from list and returns the selected strings
 * through callBack. convertView reads title and list when the view is built: it fills the prompt,
 * loads the items into SheetSelectQuestionLiftView, and wires the cancel and confirm buttons.
 * onStart makes the dialog full screen width and places it at the bottom, and
 * onConfigurationChanged reapplies the same width, height and gravity to the window.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.res.Configuration
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldlib.sheet.liftview.SheetSelectQuestionLiftView
import com.xh.acldtch.R
import com.xh.acldtch.widget.dialogs.base.BaseDialog
import com.xh.xhcore.common.util.XHScreenUtil
import com.pribelio.component.base.wrapper.shakeClickNoMsg

/**
 *
 *     @desc :选择题目Dialog
 *
 */
class SheetSelectQuestionDialog: BaseDialog() {

    var title: String? = null
    var list: MutableList<SheetTitleBean> =  mutableListOf()

    var callBack: ((List<String>) -> Unit)? = null

    override fun intLayoutId(): Int = R.layout.dialog_bottom_select_question

    override fun convertView(holder: ViewHolder, dialog: BaseDialog) {

        holder.let {
            // If the title is null or empty, the prompt keeps the layout's own text.
            title?.let {
                if (!TextUtils.isEmpty(title)) {
                    holder.getView<TextView>(R.id.tv_prompt).text = title
                }
            }

            holder.getView<View>(com.tom.player.R.id.tv_cancel).shakeClickNoMsg{
                dismiss()
            }
            val view = holder.getView<SheetSelectQuestionLiftView>(R.id.view)
            // The list is handed over once here, so later changes to list only show if the view is
            // built again.
            view.setData(list)

            holder.getView<View>(com.tom.player.R.id.tv_confirm).shakeClickNoMsg {
                // The selection is taken from the lift view's getDatas at the moment confirm is
                // tapped.
                callBack?.invoke(view.getDatas())
                dismiss()
            }

        }
    }

    override fun onStart() {
        // The width, height and bottom flag are set before super.onStart runs.
        setWidth(XHScreenUtil.getScreenWidth())
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
        setShowBottom(true)
        super.onStart()
    }

    private fun initConfiguration() {
        // Any error while adjusting the window is swallowed, and a missing dialog or window skips
        // the update.
        try {
            val dialog = dialog ?:return
            val window = dialog.window ?:return
            val params = window.attributes
            // The screen width is read again so that the sheet spans the current width after a
            // configuration change such as rotation.
            params.width = XHScreenUtil.getScreenWidth()
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }catch (_: Throwable) {
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initConfiguration()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
