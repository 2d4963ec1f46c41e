/*
 * Confirm handler whose type picks the presenter call: types 1 and 2 both exit the exam with the
 * sponsor flag, type 3 deletes the work, and any other type does nothing.
 */
package com.xh.acldtch.module.examination.ui.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.examination.presenter.impl.ExaminDetailPresenter
import com.pribelio.component.base.dialogs.BaseCustomDialog

internal class ConfirmClickListener(
    private val type: Int, private val activity: ExaminDetailActivity) : BaseCustomDialog.DialogCommonListener() {
    override fun onClickConfirm() {
        AppMethodBeat.i(6943)
        when(type){
            1 -> {
                //退出阅卷
                activity.presenter?.exitExam(activity.isSponsor)
            }
            // Same call as type 1.
            2 -> {
                activity.presenter?.exitExam(activity.isSponsor)
            }
            3 ->{
                //删除作业
                activity.presenter?.deleteWork()
            }
        }
        AppMethodBeat.o(6943)
    }

}
