/*
 * Function object that ignores both switch values, runs the success block, stamps the overdue time
 * onto the presenter's cached list bean, and returns that bean, which may be null.
 */
package com.xh.acldtch.module.examination.presenter.impl

import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldtch.bean.HomeWorkListBean

private class AnswerOfPhotoSwitchAction(
    private val successBlock: () -> Unit,
    private val presenter: ExaminDetailPresenter,
    private val overdueTime: Long
) : (AnswerOfPhotoSwitchEnum, AnswerOfPhotoSwitchEnum) -> HomeWorkListBean? {
    override fun invoke(
        photoSwitch: AnswerOfPhotoSwitchEnum,
        overdueSwitch: AnswerOfPhotoSwitchEnum
    ): HomeWorkListBean? {
        successBlock.invoke()
        presenter.workListBean?.overdueTime = overdueTime
        return presenter.workListBean
    }
}
