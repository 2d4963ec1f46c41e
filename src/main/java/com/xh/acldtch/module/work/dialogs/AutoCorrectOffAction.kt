/*
 * Puts the popup's auto-correct switch into its off state: it is unselected but stays enabled,
 * shows the off icon, and the rlAutoCorrect layout is hidden.
 */
package com.xh.acldtch.module.work.dialogs

import com.xh.acldtch.R
import com.xh.questiontype.ext.ViewExt.gone

/**
 * 自动批改：关闭
 */
internal class AutoCorrectOffAction(private val popup: BaseWorkContentDetailPopup) : () -> Unit {
    override fun invoke() {
        this.execute()
    }

    private fun execute() {
        popup.ivAutoCorrectSwitch?.isSelected = false
        popup.ivAutoCorrectSwitch?.isEnabled = true
        popup.ivAutoCorrectSwitch?.setImageResource(R.mipmap.ic_guanbi)
        popup.rlAutoCorrect?.gone()
    }
}
