/*
 * Selects the right-now option and deselects the self-set one, so only one of the two auto-correct
 * choices is selected.
 */
package com.xh.acldtch.module.work.dialogs

/**
 * 自动批改，立即批改
 */
internal class AutoCorrectRightNowAction(private val popup: BaseWorkContentDetailPopup) : () -> Unit {

    override fun invoke() {
        this.execute()
    }

    private fun execute() {
        popup.tvRightNow?.isSelected = true
        popup.tvSelfSet?.isSelected = false
    }
}
