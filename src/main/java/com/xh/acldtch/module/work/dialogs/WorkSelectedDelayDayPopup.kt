/*
 * Shows a popup holding a RecyclerView set up through RecyclerViewUtils.configVertical. The dimmed
 * background is turned off. The current field starts at 1 and is changed only through setCurrent.
 */
package com.xh.acldtch.module.work.dialogs

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldtch.R
import com.xh.acldtch.module.work.utils.RecyclerViewUtils

/**
 * 布置延迟天数pop
 */
class WorkSelectedDelayDayPopup(context: Context) : BasePopupWindow(context) {
    /**
     * Bound in initPopupView. Because it is lateinit, it cannot be used before that call.
     */
    private lateinit var llSelectedDelayView: RecyclerView

    private var current = 1
    override fun initPopupView(rootView: View) {
        AppMethodBeat.i(9831);
        setAlphaBackground(false)
        llSelectedDelayView = rootView.findViewById(R.id.llSelectedDelayView)
        RecyclerViewUtils.configVertical(llSelectedDelayView)
        AppMethodBeat.o(9831);
    }

    fun setCurrent(current: Int) {
        this.current = current
    }

    override fun getLayoutResId(): Int {
        return R.layout.popup_selected_delay_day
    }

    /**
     * Passes the chosen value as an Int named item.
     */
    interface OnWorkSelectedDelayDayCallback {
        fun onSelectedClass(item: Int)
    }

}
