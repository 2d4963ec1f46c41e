package com.xh.acldtch.module.answersheet.presenter.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.eventbus.SaveSheetBoardTopicEvent
import com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean
import org.greenrobot.eventbus.EventBus

/**
 * Like DelShowBoardsCallback, but reports isShow true with the caller-supplied showBoardName
 * instead of a fixed label.
 */
class SaveShowBoardsCallback(
    private val studentId: Long,
    private val showBoardName: String,
    private val topicNo: Int,
    private val index: Int,
    private val threeIndex: Int,
    private val fourIndex: Int,
    private val presenter: CorrectQuestionImpl,
    private val block: (isShow: Boolean, boardName: String) -> Unit
) : RequestCallback<Map<String, SheetShowBoardTopicBean>?>() {

    override fun onSuccess(t: Map<String, SheetShowBoardTopicBean>?) {
        AppMethodBeat.i(2928)
        // The event carries the same studentId and topic indices this callback was built with, so
        // listeners can match the saved board to its position.
        EventBus.getDefault().post(
            SaveSheetBoardTopicEvent(
                t,
                studentId,
                true,
                showBoardName,
                topicNo,
                index,
                threeIndex,
                fourIndex,
                false
            )
        )
        presenter.mView?.hideProgress()
        presenter.mView?.showToast("保存答题卡展示成功")
        presenter.isRequestShowBoards = false
        block.invoke(true, showBoardName)
        AppMethodBeat.o(2928)
    }

    /**
     * block is not invoked on failure, so the caller's display state stays unchanged;
     * isRequestShowBoards is still reset.
     */
    override fun onFail(messages: Array<out String>) {
        AppMethodBeat.i(2930)
        presenter.mView?.hideProgress()
        presenter.mView?.requestFailed(*messages)
        presenter.isRequestShowBoards = false
        AppMethodBeat.o(2930)
    }
}
