package com.xh.acldtch.module.answersheet.presenter.impl

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.eventbus.SaveSheetBoardTopicEvent
import com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean

import org.greenrobot.eventbus.EventBus

class DelShowBoardsCallback(private val studentId: Long,
                            private val topicNo: Int,
                            private val index: Int,
                            private val threeIndex: Int,
                            private val fourIndex :Int,
                            private val presenter: ScaleSheetPresenterImpl,
                            private val block: (isShow: Boolean, boardName: String) -> Unit) : RequestCallback<Map<String, SheetShowBoardTopicBean>?>() {
    /**
     * The event carries isSave false and "展开" as the board name, and block receives the same pair.
     * Clearing isRequestShowBoards lets the next show-board request start.
     */
    override fun onSuccess(t: Map<String, SheetShowBoardTopicBean>?) {
        // 删除后的数据ID:studentId 删除的评分数据 isSave = true,是保存
        val eventBusBean : SaveSheetBoardTopicEvent = SaveSheetBoardTopicEvent(t,studentId,false,"展开",topicNo,index,
            threeIndex,fourIndex,false)
        //删除成功后发送eventBus
        EventBus.getDefault().post(eventBusBean)
        presenter.mView?.hideProgress()
        presenter.mView?.showToast("删除答题卡展示成功")
        presenter.isRequestShowBoards = false
        block(false,"展开")
    }

    /**
     * The flag is cleared on failure too, so a failed delete does not block later requests.
     */
    override fun onFail(messages: Array<String>) {
        presenter.mView?.hideProgress()
        presenter.mView?.requestFailed(*messages)
        presenter.isRequestShowBoards = false
    }

}
