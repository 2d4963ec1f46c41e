/*
 * Star toggle callback that reports a question id and its new checked state.
 */
package com.xh.acldtch.module.work.v4.listener

/**
 * @desc: (错题收藏)
 */
interface OnStarCheckedListener {
    fun onStartCheckedChanged(questionId: String, isChecked:Boolean)
}
