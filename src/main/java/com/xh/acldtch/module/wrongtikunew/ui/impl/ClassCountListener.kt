/*
 * Refreshes two labels in the activity when notified: one shows how many entries the adapter
 * reports as checked, and the other shows the adapter's display text, both read again on each
 * refresh.
 */
package com.xh.acldtch.module.wrongtikunew.ui.impl

import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.xh.acldtch.module.book.listener.INotify
import com.xh.acldtch.module.wrongtikunew.adapter.ClassAdapter

class ClassCountListener(activity: WrongTiKuActivity, adapter: ClassAdapter) : INotify {
    val activity: WrongTiKuActivity
    val adapter: ClassAdapter
    init {
        this.activity = activity
        this.adapter = adapter
    }
    override fun refresh() {
        AppMethodBeat.i(13346)
        val  tvClassNum = activity.findViewById<TextView>(R.id.tv_class_num)
        // The count is rebuilt from getCheckedData().size, so three checked entries put 3 in the
        // label text.
        tvClassNum.text = "共${adapter.getCheckedData().size}个班"
        val tvClassSelect = activity.findViewById<TextView>(R.id.tv_class_select)
        tvClassSelect.text = adapter.getShowText()
        AppMethodBeat.o(13346)
    }
}
