/*
 * Shows a popup menu whose entries appear as single text rows in a vertical RecyclerView,
 * separated by thin dividers. The layout resource is assigned at construction, and the list is
 * built when the popup's content view is created. The entries are copied into the adapter at that
 * point, so later changes to menuList do not reach it. Tapping a row runs that entry's action and
 * then closes the popup.
 */
package com.xh.acldtch.module.answersheet.pop

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.acldlib.pop.BasePopupWindow
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.view.SheetTabItemMenuView
import com.xh.xhcore.common.util.DensityUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class SheetMenuPop(context: Context, val menuList: List<SheetTabItemMenuView.Item>): BasePopupWindow(context) {
    init {
        mLayoutId = R.layout.pop_sheet_menu
    }

    override fun onPopupWindowViewCreated(contentView: View) {
        super.onPopupWindowViewCreated(contentView)
        // With clipping disabled the popup window may extend past the screen edges.
        popupWindow?.isClippingEnabled = false
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recycler_view)
        // The adapter gets its own mutable copy of menuList.
        val adapter: BaseQuickAdapter<SheetTabItemMenuView.Item, BaseViewHolder> = object : BaseQuickAdapter<SheetTabItemMenuView.Item, BaseViewHolder>(getItemLayout(), menuList.toMutableList()) {
            override fun convert(helper: BaseViewHolder, item: SheetTabItemMenuView.Item) {
                covertItem(item, helper)
            }
        }
        // A decoration is added only when one is returned.
        getItemDecoration(context)?.also {
            recyclerView.addItemDecoration(it)
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter

        // The safe cast skips a position whose item is not an Item. The entry's action runs before
        // the popup is dismissed.
        adapter.setOnItemClickListener { adapter, _, position ->

            (adapter.getItem(position) as? SheetTabItemMenuView.Item)?.also {
                it.call.invoke()
                dismiss()
            }

        }

    }

    /**
     * Builds a 1dp divider in a mostly transparent white.
     */
    fun getItemDecoration(context: Context): RecyclerView.ItemDecoration? {
        return HorizontalDividerItemDecoration.Builder(context)
            .color(Color.parseColor("#10ffffff"))
            .size(DensityUtil.dp2px(1f))
            .build()
    }
    /**
     * Puts the entry's text into the row's tv_item view.
     */
    fun covertItem(item: SheetTabItemMenuView.Item, helper: BaseViewHolder) {
        val tvItem = helper.getView<TextView>(R.id.tv_item)
        helper.setText(R.id.tv_item, item.text)
    }
    fun getItemLayout(): Int {
        return R.layout.pop_item_sheet_menu
    }
}
