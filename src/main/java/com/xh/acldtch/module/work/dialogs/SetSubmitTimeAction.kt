/*
 * When invoked, copies the work item's uptoTime into the popup's submit-time text. Each instance
 * is bound to one HomeWorkListBean when it is constructed.
 */
package com.xh.acldtch.module.work.dialogs

import com.xh.acldtch.bean.HomeWorkListBean

/**
 * 设置提交时间
 */
internal class SetSubmitTimeAction(private val popup: BaseWorkContentDetailPopup,
                                   private val workListBean: HomeWorkListBean) : () -> Unit {
    override fun invoke() {
        this.execute()
    }

    private fun execute() {
        popup.setSubmitTimeText(workListBean.uptoTime)
    }
}
