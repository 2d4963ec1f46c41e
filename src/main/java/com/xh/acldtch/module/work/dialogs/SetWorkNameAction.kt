/*
 * Writes the name of the HomeWorkListBean fixed at construction into the popup each time it is
 * invoked.
 */
package com.xh.acldtch.module.work.dialogs

import com.xh.acldtch.bean.HomeWorkListBean

internal class SetWorkNameAction(private val popup: BaseWorkContentDetailPopup,
                                 private val workListBean: HomeWorkListBean) : () -> Unit {
    override fun invoke() {
        this.execute()
    }

    private fun execute() {
        popup.setWorkName(this.workListBean.name)
    }
}
