/*
 * Shows a popup list of recording time choices, highlights the row whose time equals the current
 * selection, and passes the tapped choice to a callback before dismissing. The companion show
 * helper turns an optional visible-row count, or an explicit pixel height, into the list height
 * given to the constructor. When neither is given, the list keeps the height from its layout. Rows
 * are copied into a vertical RecyclerView with inset grey dividers when the content view is
 * created.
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
import com.xh.xhcore.common.util.DensityUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class SheetRecordingTimeSelectPop(
    context: Context,
    val data: List<TimeItem>,
    val select: Long,
    val contentHeight: Int?,
    val clicker:(TimeItem)->Unit):
        BasePopupWindow(context) {

    /**
     * text is the label shown in the row. time is compared with select to decide which row is
     * highlighted.
     */
    data class TimeItem(val text: String, val time: Long)

    init {
        mLayoutId = R.layout.pop_sheet_recording_time_select
    }

    override fun onPopupWindowViewCreated(contentView: View) {
        super.onPopupWindowViewCreated(contentView)
        popupWindow?.isClippingEnabled = false
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter: BaseQuickAdapter<TimeItem, BaseViewHolder> = object : BaseQuickAdapter<TimeItem, BaseViewHolder>(getItemLayout(), data.toMutableList()) {
            override fun convert(helper: BaseViewHolder, item: TimeItem) {
                covertItem(item, helper)
            }
        }
        getItemDecoration(context)?.also {
            recyclerView.addItemDecoration(it)
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        // A non-null contentHeight, in pixels, overrides the layout height. Assigning layoutParams
        // back to the view makes it lay itself out again with the new height.
        if (contentHeight != null) {
            recyclerView.layoutParams.height = contentHeight
            recyclerView.layoutParams = recyclerView.layoutParams
        }

        // The chosen item reaches clicker before the popup is dismissed.
        adapter.setOnItemClickListener { adapter, _, position ->

            (adapter.getItem(position) as? TimeItem)?.also {
                clicker.invoke(it)
                dismiss()
            }


        }

    }

    /**
     * Builds 1dp light grey dividers, inset 12dp from the row edges.
     */
    fun getItemDecoration(context: Context): RecyclerView.ItemDecoration? {
        return HorizontalDividerItemDecoration.Builder(context)
            .color(Color.parseColor("#FFE5E5E5"))
            .size(DensityUtil.dp2px(1f))
            .margin(DensityUtil.dp2px(12f))
            .build()
    }

    /**
     * A row is highlighted only when its time equals select exactly. If no row matches, none is
     * highlighted; if several rows share that time, all of them are.
     */
    fun covertItem(item: TimeItem, helper: BaseViewHolder) {
        val tvItem = helper.getView<TextView>(R.id.tv_item)
        helper.setText(R.id.tv_item, item.text)
        tvItem.isSelected = select == item.time
    }

    fun getItemLayout(): Int {
        return R.layout.pop_item_sheet_recording_time_select
    }


    companion object{
        /**
         * For example, showCount = 3 with no showHeight gives dp2px(135f) pixels, while showHeight
         * = 600 gives 600 px whatever the count. When both are null, h is null and the layout
         * height stays. The popup is only constructed and returned here.
         */
        fun show(context: Context, data: List<TimeItem>, select: Long, showCount: Int? = null, showHeight: Int? = null, clicker:(TimeItem)->Unit): SheetRecordingTimeSelectPop {
            // each visible row is 45dp high; an explicit height wins over the row count
            val contentHeight = if (showCount != null) DensityUtil.dp2px(showCount * 45f) else null
            val h = showHeight ?: contentHeight
            return SheetRecordingTimeSelectPop(context, data, select, h, clicker)
        }
    }

}
