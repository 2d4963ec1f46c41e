/*
 * Passes a chosen answer-publish option to the detail popup's changePublishAnswerType, and does
 * nothing when the popup is null.
 */
package com.xh.acldtch.module.work.ui.impl

import com.xh.acldtch.bean.SwitchOperateDataBean

class PublishAnswerTypeChangedAction(private val act: WorkStatisticsDetailAct) : ((SwitchOperateDataBean) -> Unit) {
    override fun invoke(openTypeEnumBean: SwitchOperateDataBean) {
        act.workContentDetailPopup?.changePublishAnswerType(openTypeEnumBean)
    }
}
