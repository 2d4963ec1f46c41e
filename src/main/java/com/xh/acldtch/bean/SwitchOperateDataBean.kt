/*
 * Pairs a photo-answer switch state with an optional open time; the last state, declared in the
 * body, stays out of equals and copy.
 */
package com.xh.acldtch.bean

import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum

data class SwitchOperateDataBean(
        val openTypeEnum: AnswerOfPhotoSwitchEnum,
        var openTime: Long? = null
) {

    /** 上一次切换的意图，初始时等于初始状态 */
    var switchLastTimeState = openTypeEnum

}
