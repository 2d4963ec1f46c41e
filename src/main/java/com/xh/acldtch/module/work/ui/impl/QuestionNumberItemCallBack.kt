/*
 * Opens the answer sheet correction screen for a tapped question number, passing work, sheet and
 * class data from the presenter along with the activity's student counts, and ignores items of any
 * other type.
 */
package com.xh.acldtch.module.work.ui.impl

import android.widget.TextView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.acldlib.sheet.liftview.SheetTakeLifBeanEntity
import com.xh.acldlib.sheet.liftview.SheetTakeLiftView
import com.xh.acldtch.R
import com.xh.acldtch.manager.RouteManager

class QuestionNumberItemCallBack(private val act: WorkStatisticsDetailAct) : SheetTakeLiftView.CallBack {
    override fun onItem(item: MultiItemEntity) {
        if (item is SheetTakeLifBeanEntity) {
            // A missing work id is sent as an empty string and a missing class as -1.
            RouteManager.toAnswerSheetAllCorrectAct(act, act.presenter.workId?:"", act.presenter.sheetId, act.presenter.selectedWorkInfoClassBean?.classId?:-1L, act.findViewById<TextView>(R.id.tvClassName)?.text.toString(), act.presenter.workName, act.uncorrectedStudent.size, act.correctedStudent.size, item.liftBean.getNum(), "", act.presenter.workVersion)
        }
    }
}
