/*
 * Callback that forwards each SwitchOperateDataBean to the detail popup's changePublishAnswerType;
 * when the popup is null, the bean is dropped.
 */
package com.xh.acldtch.module.examination.ui.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.bean.SwitchOperateDataBean

internal class PublishAnswerTypeAction(
    private val activity: ExaminDetailActivity
) : ((SwitchOperateDataBean) -> Unit) {
    override fun invoke(bean: SwitchOperateDataBean) {
        AppMethodBeat.i(6962)
        ((activity.examContentDetailPopup))?.changePublishAnswerType(bean)
        AppMethodBeat.o(6962)
    }

}
