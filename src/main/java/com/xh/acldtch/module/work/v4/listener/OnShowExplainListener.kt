/*
 * Callback that passes an explanation string to display.
 */
package com.xh.acldtch.module.work.v4.listener

/**
 * @desc: (显示解析)
 */
interface OnShowExplainListener {
    fun onShowExplain(explain: String)
}
