/*
 * A popup that explains whether an exam is open-book or closed-book. For closed-book exams it also
 * offers a toggle for an extra control setting. initPopupView only fixes the width.
 * initOpenBookView fills the views from status and isOverControl, and it does nothing useful until
 * mRootView exists, because every lookup is null-safe. Tapping the toggle flips its state, tells
 * the listener, and rewrites the two tip lines.
 */
package com.xh.acldtch.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldtch.R
import com.pribelio.component.base.utils.OnClickHelper

class OpenBookTipPop(
        context: Context,
        var status: Boolean,
        private var isOverControl:Boolean,
        private var onControlCallback: IOnSwitchOverControlListener?
) : BasePopupWindow(context) {

    /**
     * A format string whose single placeholder updateTips fills with "无法" or "可以".
     */
    private val controlTips : String = context.resources.getString(R.string.exam_control_tips)

    /**
     * 切换翻阅控制的回调
     */
    interface IOnSwitchOverControlListener{
        fun onSwitchControl(isOpen:Boolean)
    }

    override fun initPopupView(rootView: View) {
        width =context.resources.getDimension(R.dimen.dp_435).toInt()
    }

    /**
     * Passed to the base popup, which inflates this layout as the root view.
     */
    override fun getLayoutResId() = R.layout.popup_open_book_tip

    fun initOpenBookView(){
        val ivControlChange = mRootView?.findViewById<ImageView>(R.id.iv_control_change)
        ivControlChange?.isSelected = isOverControl
        mRootView?.findViewById<ImageView>(R.id.iv_open_book)?.setImageResource(
                if (status) R.mipmap.kaijuan3 else R.mipmap.bijuan3
        )
        mRootView?.findViewById<TextView>(R.id.tv_hint_1)?.text=
                if (status) "开卷考试" else "闭卷考试"

        mRootView?.findViewById<TextView>(R.id.tv_hint_2)?.text=
                if (status) "考试时学生可以查看历史作业和错题，也可以进入其他应用" else "考试时学生无法查看历史作业和错题，也无法进入其他应用"

        mRootView?.findViewById<LinearLayout>(R.id.ll_control)?.visibility =
                if (status) View.GONE else View.VISIBLE

        // The toggle is wired only for closed-book exams, because its row is hidden otherwise.
        if (!status){
            updateTips(isOverControl)
            ivControlChange?.setOnClickListener {
                // A second tap arriving too soon after the first is ignored, so one quick double
                // tap cannot flip the state twice.
                if (OnClickHelper.isFastDoubleClick()){
                    return@setOnClickListener
                }
                // The state is flipped before the callback, so the listener receives the new
                // value.
                it.isSelected=!it.isSelected
                onControlCallback?.onSwitchControl(it.isSelected)
                updateTips(it.isSelected)
            }
        }
    }

    private fun updateTips(isSelect: Boolean){
        val format = String.format(controlTips, if (isSelect) "无法" else "可以")
        mRootView?.findViewById<TextView>(R.id.tv_changeInfo)?.text = format
        // The tips read "开启" and "无法" when the control is on, and "关闭" and "可以" when it is off.
        mRootView?.findViewById<TextView>(R.id.tv_controlStatus)?.text = if (isSelect) "开启" else "关闭"
    }



}
