/*
 * Shows sheet entries in a list adapter that supports loading more pages, with each row's holder
 * drawing its entry. A tap passes the entry's id, scan version and title to a listener that the
 * caller sets.
 */
package com.xh.acldtch.module.answersheet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.xh.acldtch.module.answersheet.bean.SheetModulBean
import com.xh.acldtch.module.answersheet.holder.SheetModulHolder

class MoreSheetAdapter(
    layoutId: Int,
    data: MutableList<SheetModulBean.ModulBean>?
) : BaseQuickAdapter<SheetModulBean.ModulBean, SheetModulHolder>(layoutId, data), LoadMoreModule {

    var onItemClickListener: MoreSheetAdapter.OnItemClickListener? = null

    override fun convert(helper: SheetModulHolder, item: SheetModulBean.ModulBean) {
        helper.setData(context, item)
        // The click handler is set again on every bind, so a recycled row reports the entry it
        // shows now. A tap does nothing while no listener is set.
        helper.itemView?.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener?.onItemClick(item.id!!, item.scanVersion, item.title)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(sheetId: String, workVersion: Int, sheetName: String)
    }
}
