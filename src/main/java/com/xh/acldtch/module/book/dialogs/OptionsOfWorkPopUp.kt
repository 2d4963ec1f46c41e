/*
 * Popup with two toggle buttons whose state travels as one number: work counts 1 and exam counts
 * 2, so the sum from 0 to 3 says which are on. setText reads number to restore the toggles when
 * the views are built and on each show. Every dismiss reports the current sum to
 * onFilterChangedListener.
 */
package com.xh.acldtch.module.book.dialogs

import android.content.Context
import android.view.View
import android.widget.TextView
import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldlib.utils.DensityHelper
import com.xh.acldtch.R
import com.xh.xhcore.common.util.XHScreenUtil
import com.pribelio.component.base.utils.VirtualKeyUtil
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class OptionsOfWorkPopUp(context: Context) : BasePopupWindow(context) {

    private var tvWork: TextView? = null
    private var tvExam: TextView? = null

    override fun getLayoutResId(): Int = R.layout.popup_option_work


    var onFilterChangedListener: OnFilterChangedListener? = null
    var number: Int = 0

    interface OnFilterChangedListener {
        fun onFilterChanged(
            number: Int
        )
    }

    override fun initPopupView(rootView: View) {


        tvWork = rootView.findViewById(R.id.tvWork)
        tvExam = rootView.findViewById(R.id.tvExam)

        tvWork?.shakeClickNoMsg {
            it?.let {
                it.isSelected = !it.isSelected
            }

        }

        tvExam?.shakeClickNoMsg {
            it?.let {
                it.isSelected = !it.isSelected
            }
        }
        setText()
    }

    override fun dismiss() {
        super.dismiss()

        // Every dismiss reports, however it was triggered; for example, both toggles on give 1 + 2
        // = 3, and exam alone gives 2.
        val workLong = if (tvWork?.isSelected == true){
            1
        }else
            0
        val examLong = if (tvExam?.isSelected == true){
            2
        }else
            0
        val workExam = workLong + examLong
        onFilterChangedListener?.onFilterChanged(workExam)
    }

    override fun show(view: View) {
        super.show(
            view,
            true,
            XHScreenUtil.getScreenHeight() - VirtualKeyUtil.getNavigationBarHeight(view.getContext()) - DensityHelper.dp2px(
                40f
            )
        )

        // Before initPopupView has found the views there is nothing to restore, so setText is
        // skipped.
        tvWork?:return

        setText()

    }

    private fun setText() {

        // Decodes number: 3 selects both, 2 selects exam only, 1 selects work only, and any other
        // value, negative or above 3 included, clears both.
        if (number == 3){
            tvWork?.isSelected = true
            tvExam?.isSelected = true
        }else if (number == 2){
            tvWork?.isSelected = false
            tvExam?.isSelected = true
        }else if (number == 1){
            tvWork?.isSelected = true
            tvExam?.isSelected = false
        }else{
            tvWork?.isSelected = false
            tvExam?.isSelected = false
        }
    }
}
