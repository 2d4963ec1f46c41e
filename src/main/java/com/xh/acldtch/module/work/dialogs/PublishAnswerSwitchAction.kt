/*
 * Function object that copies an opened publish-answer switch onto the popup's per-class answer
 * switches. It reads popup members directly and does nothing unless the new state is OPEN.
 */
package com.xh.acldtch.module.work.dialogs

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldtch.bean.SwitchOperateDataBean

internal class PublishAnswerSwitchAction(
  private val switchOperateDataBean: SwitchOperateDataBean,
  private val popup: ExamContentDetailPopup,
) : () -> Unit {
  override fun invoke() {
    AppMethodBeat.i(10027)
      if (switchOperateDataBean.openTypeEnum != AnswerOfPhotoSwitchEnum.OPEN) {
          AppMethodBeat.o(10027)
          return
      }
      // Skips the update and the main-switch callback when isAllAnswerSwitchChecked already
      // reports true, so a repeated call is not echoed.
      if (popup.llClassAnswerSwitch?.isAllAnswerSwitchChecked == true) {
          AppMethodBeat.o(10027)
          return
      }
      // Publishing answers was opened: switch answers on for all classes as well
      popup.llClassAnswerSwitch?.setCheckedOfClassStatus(BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_ANSWER, 1, -1L)
      // Runs after the class switches are set, so the listener is told "on" only once they match.
      popup.onWorkStatusChangeCallback?.onMainSwitchChanged(true, BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_ANSWER)
    AppMethodBeat.o(10027)
  }
}
