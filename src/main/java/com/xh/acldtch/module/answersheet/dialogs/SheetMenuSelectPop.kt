/*
 * Base popup that shows a menu list. initPopupView finds the RecyclerView, adds a divider if a
 * subclass supplies one, and then hands the list to buildAdapter.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldlib.base.BasePopupWindow
import com.xh.widget.login.R

/**
 *
 *     描述 : 菜单选择
 *
 */
open class SheetMenuSelectPop(context: Context) : BasePopupWindow(context) {


    override fun getLayoutResId() = com.xh.acldtch.R.layout.popup_sheet_menu_select

    override fun initPopupView(rootView: View) {
        //列表 和头部
        val rcv = rootView.findViewById<RecyclerView>(R.id.rcv)
        //分割线
        getItemDecoration(context)?.let {
            rcv.addItemDecoration(it)
        }

        //初始化列表
        buildAdapter(rootView, rcv, this@SheetMenuSelectPop)
    }

    /**
     * The default does nothing, so the list stays empty unless a subclass overrides this; pop is
     * this popup instance.
     */
    open fun buildAdapter(rootView: View, rcv: RecyclerView, pop: SheetMenuSelectPop) {

    }

    /**
     * Returning null means no divider is added to the list.
     */
    open fun getItemDecoration(context: Context): RecyclerView.ItemDecoration? {
        return null
    }
}
