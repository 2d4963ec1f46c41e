/*
 * Shows a filter popup with one switch whose value is coded as state 1 for on and 2 for off. show
 * sizes the popup to the screen height minus the navigation bar and 32dp, then sets the switch
 * from state. Taps only flip the view's selection. On dismiss, the selection is turned back into a
 * code and sent to the listener only if it differs from state. The popup never writes state
 * itself.
 */
package com.xh.acldtch.module.work.dialogs

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.xh.acldlib.utils.DensityHelper
import com.xh.acldtch.R
import com.xh.xhcore.common.util.XHScreenUtil
import com.pribelio.component.base.baseview.BasePopupWindow
import com.pribelio.component.base.utils.VirtualKeyUtil
import com.pribelio.component.base.wrapper.shakeClickNoMsg

/**
 * @description 筛选弹窗
 */
class ShowBoardPopup(context: Context) : BasePopupWindow(context) {
    // 1 开关选中 2 开关未选中
    private var ivOverdueSwitch: ImageView? = null
    var state : Int = 2

    var onFilterChangedListener: OnFilterChangedListener? = null

    override fun initPopupView(rootView: View) {
        ivOverdueSwitch = rootView.findViewById(R.id.iv_overdue_switch)
        ivOverdueSwitch?.isSelected = state == 1
        ivOverdueSwitch?.shakeClickNoMsg {
            // Only toggles the view; the value is read when the popup is dismissed.
            it.isSelected = !it.isSelected
        }


    }

    override fun dismiss() {
        super.dismiss()
        // For example, with state 2 and the switch left on, newState is 1 and the listener
        // receives 1.
        var newState  = if (ivOverdueSwitch?.isSelected == true) 1 else 2
        if (newState!= state){
            onFilterChangedListener?.onFilterChanged(newState)
        }
    }
    interface OnFilterChangedListener {
        fun onFilterChanged(state: Int)
    }
    override fun getLayoutResId(): Int = R.layout.popup_show_board


    override fun show(view: View) {
        // Keeps 32dp of space below the screen height, excluding the navigation bar.
        var height = XHScreenUtil.getScreenHeight() -
                VirtualKeyUtil.getNavigationBarHeight(view.context) - DensityHelper.dp2px(32f)
        super.show(view, true, height)
        // Resets any unsaved toggle from an earlier opening back to the current state.
        ivOverdueSwitch?.isSelected = state == 1
    }
}
