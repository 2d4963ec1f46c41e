/*
 * Receives the server's reply to removing a student's answer sheet from a show board, for either
 * the correcting presenter or the scale sheet presenter. On success each class posts a
 * SaveSheetBoardTopicEvent marked as a delete, carrying the returned map, the student id and the
 * four topic indices, then hides progress, shows a toast and reports back through the block. Both
 * outcomes clear the presenter's isRequestShowBoards flag.
 */
package com.xh.acldtch.module.answersheet.presenter.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.eventbus.SaveSheetBoardTopicEvent
import com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean
import org.greenrobot.eventbus.EventBus

/**
 * The constructor values are copied unchanged into the posted event, so subscribers can match the
 * student and the exact topic position that was removed.
 */
class DelShowBoardsCallback(
    private val studentId: Long,
    private val topicNo: Int,
    private val index: Int,
    private val threeIndex: Int,
    private val fourIndex: Int,
    private val presenter: CorrectQuestionImpl,
    private val block: (isShow: Boolean, boardName: String?) -> Unit
) : RequestCallback<Map<String, SheetShowBoardTopicBean>?>() {

    override fun onSuccess(t: Map<String, SheetShowBoardTopicBean>?) {
        AppMethodBeat.i(2932)
        // Positional arguments: the third, false, marks a delete rather than a save, and "展开"
        // replaces the board name.
        EventBus.getDefault().post(
            SaveSheetBoardTopicEvent(
                t,
                studentId,
                false,
                "展开",
                topicNo,
                index,
                threeIndex,
                fourIndex,
                false
            )
        )
        presenter.mView?.hideProgress()
        presenter.mView?.showToast("删除答题卡展示成功")
        // Cleared on success and on failure alike, so neither path leaves the presenter marked as
        // still waiting on a show board request.
        presenter.isRequestShowBoards = false
        // false with "展开" tells the caller the sheet is no longer shown, using the same label sent
        // in the event.
        block.invoke(false, "展开")
        AppMethodBeat.o(2932)
    }

    override fun onFail(messages: Array<out String>) {
        AppMethodBeat.i(2934)
        presenter.mView?.hideProgress()
        // The messages are spread into the view's vararg call unchanged, and the block is not
        // invoked, so the caller's shown state stays as it was.
        presenter.mView?.requestFailed(*messages)
        presenter.isRequestShowBoards = false
        AppMethodBeat.o(2934)
    }
}

/**
 * Same steps as DelShowBoardsCallback, but for ScaleSheetPresenterImpl and without the trace
 * markers around each method.
 */
class ScaleSheetDelShowBoardsCallback(private val studentId: Long,
                            private val topicNo: Int,
                            private val index: Int,
                            private val threeIndex: Int,
                            private val fourIndex :Int,
                            private val presenter: ScaleSheetPresenterImpl,
                            private val block: (isShow: Boolean, boardName: String?) -> Unit) : RequestCallback<Map<String, SheetShowBoardTopicBean>?>() {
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

    override fun onFail(messages: Array<String>) {
        presenter.mView?.hideProgress()
        presenter.mView?.requestFailed(*messages)
        presenter.isRequestShowBoards = false
    }

}
