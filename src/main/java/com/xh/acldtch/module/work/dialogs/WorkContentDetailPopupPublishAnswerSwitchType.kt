/*
 * Works as a function object that switches on the answer switches of the given popup when invoked.
 * It acts only when the bean's openTypeEnum is OPEN and not every answer switch is already
 * checked. It then reports a main-switch change to the popup's callback.
 */
package com.xh.acldtch.module.work.dialogs

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldtch.bean.SwitchOperateDataBean

/**
 * 布置作业，选择答案开关
 */
internal class WorkContentDetailPopupPublishAnswerSwitchType(
    private val switchOperateDataBean: SwitchOperateDataBean,
    private val popup: WorkContentDetailPopup
) : () -> Unit {
    override fun invoke() {
        AppMethodBeat.i(9784);
        checkAndOpenAnswerSwitch()
        AppMethodBeat.o(9784);
    }


    /**
     * 选中答案开关操作
     */
    fun checkAndOpenAnswerSwitch() {
        AppMethodBeat.i(9782);
        // Each early return calls AppMethodBeat.o itself, so every i call still gets its matching
        // o.
        if (switchOperateDataBean.openTypeEnum != AnswerOfPhotoSwitchEnum.OPEN) {
            AppMethodBeat.o(9782);
            return
        }
        // If llClassAnswerSwitch is null, the "== true" test fails. The check call below is then
        // skipped, but onMainSwitchChanged still fires.
        if (popup.llClassAnswerSwitch?.isAllAnswerSwitchChecked == true) {
            //答案开关组内所有都是选中了的，不需要进行后续处理
            AppMethodBeat.o(9782);
            return
        }
        popup.llClassAnswerSwitch?.setCheckedOfClassStatus(
            BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_ANSWER,
            1, -1
        )
        popup.onWorkStatusChangeCallback?.onMainSwitchChanged(
            true,
            BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_ANSWER
        )
        AppMethodBeat.o(9782);
    }
}
