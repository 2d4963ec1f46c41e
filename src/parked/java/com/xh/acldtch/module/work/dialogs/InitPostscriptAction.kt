/*
 * Deferred call that initializes the popup's postscript from the HomeWorkListBean bound at
 * construction, always passing false as the second argument.
 */
package com.xh.acldtch.module.work.dialogs

import com.xh.acldtch.bean.HomeWorkListBean

/**
 * 初始化附言
 */
internal class InitPostscriptAction(private val popup: BaseWorkContentDetailPopup,
                                    private val bean: HomeWorkListBean) : () -> Unit {
    override fun invoke() {
        this.execute()
    }

    private fun execute() {
        popup.initPostscript(bean, false)
    }

}
