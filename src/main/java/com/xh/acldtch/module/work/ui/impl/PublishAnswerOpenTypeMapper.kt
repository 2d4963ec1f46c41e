/*
 * Turns a chosen answer-publish option into the publishAnswer value on the presenter's
 * homeWorkListBean, then returns the presenter's workListBean. The option comes from the invoke
 * argument, but the open time comes from the bean passed to the constructor.
 */
package com.xh.acldtch.module.work.ui.impl

import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.bean.SwitchOperateDataBean

class PublishAnswerOpenTypeMapper(
    private val switchOperateDataBean: SwitchOperateDataBean,
    private val act: WorkStatisticsDetailAct
) : ((SwitchOperateDataBean) -> HomeWorkListBean?) {
    override fun invoke(openTypeEnumBean: SwitchOperateDataBean): HomeWorkListBean? {
        val openTypeEnum = openTypeEnumBean.openTypeEnum
        val result =
            if (openTypeEnum == AnswerOfPhotoSwitchEnum.OPEN) {
                // For OPEN with openTime 5000 the result is 5, and a missing or non-positive time
                // falls back to the enum's own value.
                val time = switchOperateDataBean.openTime ?: 0L
                if (time > 0) {
                    time / 1000
                } else {
                    openTypeEnum.value.toLong()
                }
            } else {
                openTypeEnum.value.toLong()
            }
        act.presenter.homeWorkListBean?.publishAnswer = result
        return act.presenter.workListBean
    }
}
