/*
 * Selects the self-set option and deselects the right-now one, so only one of the two auto-correct
 * choices is selected.
 */
package com.xh.acldtch.module.work.dialogs

/**
 * 自动批改，自定义设置
 */
internal class AutoCorrectSelfSetAction(private val popup: BaseWorkContentDetailPopup) : () -> Unit {
    override fun invoke() {
        this.execute()
    }

    private fun execute() {
        popup.tvRightNow?.isSelected = false
        popup.tvSelfSet?.isSelected = true

    }
}
