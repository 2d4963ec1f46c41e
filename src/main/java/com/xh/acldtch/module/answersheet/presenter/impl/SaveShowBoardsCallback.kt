/*
 * Receives the server's reply to saving a student's answer sheet to a named show board, for either
 * the correcting presenter or the scale sheet presenter. On success each class posts a
 * SaveSheetBoardTopicEvent marked as a save with the board name, hides progress, shows a toast,
 * clears isRequestShowBoards and passes true with the name to the block. On failure it only hides
 * progress, forwards the messages and clears the flag.
 */
package com.xh.acldtch.module.answersheet.presenter.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.eventbus.SaveSheetBoardTopicEvent
import com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean
import org.greenrobot.eventbus.EventBus

/**
 * showBoardName is used twice, in the posted event and in the block, so listeners and the caller
 * see the same name.
 */
class SaveShowBoardsCallback(
    private val studentId: Long,
    private val showBoardName: String,
    private val topicNo: Int,
    private val index: Int,
    private val threeIndex: Int,
    private val fourIndex: Int,
    private val presenter: CorrectQuestionImpl,
    private val block: (isShow: Boolean, boardName: String?) -> Unit
) : RequestCallback<Map<String, SheetShowBoardTopicBean>?>() {

    override fun onSuccess(t: Map<String, SheetShowBoardTopicBean>?) {
        AppMethodBeat.i(2928)
        // The third argument, true, marks a save, the opposite of the delete reply that sends
        // false with "展开".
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
        // Cleared before the block runs, so work started from the block finds no show board
        // request pending.
        presenter.isRequestShowBoards = false
        block.invoke(true, showBoardName)
        AppMethodBeat.o(2928)
    }

    override fun onFail(messages: Array<out String>) {
        AppMethodBeat.i(2930)
        presenter.mView?.hideProgress()
        // The block is not called on failure, so the caller keeps whatever board state it showed
        // before the request.
        presenter.mView?.requestFailed(*messages)
        presenter.isRequestShowBoards = false
        AppMethodBeat.o(2930)
    }
}

/**
 * Same flow as SaveShowBoardsCallback, but bound to ScaleSheetPresenterImpl and without the trace
 * markers.
 */
class ScaleSheetSaveShowBoardsCallback(private val studentId: Long, private val showBoardName: String,
                             private val topicNo: Int, private val index: Int, private val threeIndex: Int, private val fourIndex :Int,
                             private val presenter: ScaleSheetPresenterImpl,
                             private val block: (isShow: Boolean, boardName: String?) -> Unit) : RequestCallback<Map<String, SheetShowBoardTopicBean>?>() {
    override fun onSuccess(t: Map<String, SheetShowBoardTopicBean>?) {
        //保存成功
        // 保存学生ID：studentId, isSave ，true = 是保存，false = 删除
        val eventBusBean: SaveSheetBoardTopicEvent = SaveSheetBoardTopicEvent(t, studentId, true, showBoardName,
            topicNo, index, threeIndex, fourIndex, false)
        // 发送eventbus 需要保存展示板的数据的id
        EventBus.getDefault().post(eventBusBean)
        presenter.mView?.hideProgress()
        presenter.mView?.showToast("保存答题卡展示成功")
        presenter.isRequestShowBoards = false
        // 保存，显示当前展示板名字
        block(true, showBoardName)
    }

    /**
     * Failure leaves any earlier event untouched and posts none; only the progress view, the error
     * display and the flag change.
     */
    override fun onFail(messages: Array<String>) {
        presenter.mView?.hideProgress()
        presenter.mView?.requestFailed(*messages)
        presenter.isRequestShowBoards = false
    }
}
