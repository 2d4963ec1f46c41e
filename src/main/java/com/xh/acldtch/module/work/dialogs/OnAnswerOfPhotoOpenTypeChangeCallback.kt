/*
 * Declares the listener a caller implements to apply a work's switch changes, which arrive as
 * integer states, AnswerOfPhotoSwitchEnum values and a score-setting request. Two methods pass the
 * implementer a function to call back: failAction in onAutoCorrectSwitch and successAction in
 * onPublishAnswerOpenTypeChanged.
 */
package com.xh.acldtch.module.work.dialogs

import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldtch.bean.SwitchOperateDataBean

interface OnAnswerOfPhotoOpenTypeChangeCallback {
  fun onReviseSwitch(emendOpenState: Int)

  fun onLateSubmitSwitch(emendOpenState: Int)

  fun onExcellentSwitch(excellentState: Int)

  fun onAutoCorrectSwitch(openState: Int, openAutoTime: Long, all: Boolean, failAction: () -> Unit)

  fun toSetScore()

  fun onOverdueRecordingOpenTypeChanged(openTypeEnum: AnswerOfPhotoSwitchEnum)

  fun onShowAiOpenTypeChanged(openTypeEnum: AnswerOfPhotoSwitchEnum)

  fun onAnswerOfPhotoOpenTypeChanged(
    isClickOverdueSwitch: Boolean,
    openTypeEnum: AnswerOfPhotoSwitchEnum,
    overdueSwitchEnum: AnswerOfPhotoSwitchEnum,
    overdueTime: Long
  )

  fun onPublishAnswerOpenTypeChanged(switchOperateDataBean: SwitchOperateDataBean, successAction: () -> Unit)
}
