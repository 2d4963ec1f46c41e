/*
 * Holds one student-name view and fills it from an ItemEntity whose data is a
 * SubmitReviseDialogInfo.StuBean. A null entity, or one holding other data, leaves the view's
 * current text unchanged.
 */
package com.xh.acldtch.module.examination.adapter.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.module.examination.bean.SubmitReviseDialogInfo

class ExamContentHolder(itemView: View): RecyclerView.ViewHolder(itemView){
    val stuName: TextView?

    init {
        AppMethodBeat.i(6539)
        stuName = itemView.findViewById(R.id.stuNameText);
        AppMethodBeat.o(6539)
    }

    fun setData(itemEntity: ItemEntity?) {
        AppMethodBeat.i(6541)
        if (itemEntity!=null) {
            val stuBean = itemEntity.data
            // The is-check smart-casts data, so stuName can be read without a cast.
            if (stuBean is SubmitReviseDialogInfo.StuBean) {
                stuName?.text = stuBean.stuName
            }
        }
        AppMethodBeat.o(6541)
    }
}
