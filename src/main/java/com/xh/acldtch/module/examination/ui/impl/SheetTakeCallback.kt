/*
 * List callback that hands a tapped item, together with the work bean captured at construction, to
 * the activity's toSheetAllCorrect. Only SheetTakeLifBeanEntity items are handled; any other
 * MultiItemEntity is ignored.
 */
package com.xh.acldtch.module.examination.ui.impl

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.sheet.liftview.SheetTakeLifBeanEntity
import com.xh.acldlib.sheet.liftview.SheetTakeLiftView
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean

internal class SheetTakeCallback(
    private val activity: ExaminDetailActivity,
    private val workBean: ExamWorkDetailBean.WorkBean,
): SheetTakeLiftView.CallBack {
    override fun onItem(item: MultiItemEntity) {
        AppMethodBeat.i(6916)
        if (item is SheetTakeLifBeanEntity) {
            activity.toSheetAllCorrect(workBean, item)
        }
        AppMethodBeat.o(6916)
    }

}
