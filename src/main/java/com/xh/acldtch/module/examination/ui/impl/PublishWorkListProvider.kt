/*
 * Provider that ignores its SwitchOperateDataBean argument and returns the presenter's
 * workListBean, which may be null; the bean is read on each call, so later presenter updates are
 * seen.
 */
package com.xh.acldtch.module.examination.ui.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.bean.SwitchOperateDataBean
import com.xh.acldtch.module.examination.presenter.impl.ExaminDetailPresenter

internal class PublishWorkListProvider(private val activity: ExaminDetailActivity): ((SwitchOperateDataBean) -> HomeWorkListBean?) {
    override fun invoke(bean: SwitchOperateDataBean): HomeWorkListBean? {
        AppMethodBeat.i(6881)
        val workListBean = (activity.presenter as ExaminDetailPresenter).workListBean
        AppMethodBeat.o(6881)
        return workListBean
    }

}
