/*
 * Loads a work topic's student answers for display and saves or deletes one student's board
 * display. onRefresh asks the topic model for the question data and binds the result to the view.
 * saveShowBoards and delShowBoards send their request through the save model. On success they post
 * a SaveBoardTopicEvent on the default EventBus, show a toast, and then call the caller's block.
 * The two share the isRequestShowBoards flag, so only one save or delete runs at a time. The
 * models and the values read from paramBean are built lazily, on first access.
 */
package com.xh.acldtch.module.work.presenter.impl

import android.text.TextUtils
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.eventbus.SaveBoardTopicEvent
import com.xh.acldtch.module.work.bean.ShowBoardTopicBean
import com.xh.acldtch.module.work.bean.ShowTopicBoardParamBean
import com.xh.acldtch.module.work.model.impl.SaveTopicBoardModel
import com.xh.acldtch.module.work.model.impl.ShowTopicBoardModel
import com.xh.acldtch.module.work.presenter.IShowTopicBoardFragmentPresenter
import com.xh.acldtch.module.work.ui.IShowTopicBoardFragmentView
import com.xh.acldtch.module.work.v4.bean.StuInfo
import com.xh.xhcore.common.base.XhBasePresenter
import com.pribelio.widget.question.bean.YzyExcellentQuestion
import kotlin.Lazy
import org.greenrobot.eventbus.EventBus

class ShowTopicBoardFragmentPresenter(val workId: String, val emptyIndex: Int, private val paramBean: ShowTopicBoardParamBean?, val stuInfoList: List<StuInfo>) : XhBasePresenter<IShowTopicBoardFragmentView>(), IShowTopicBoardFragmentPresenter {

    /**
     * Set before a save or delete request and cleared in both of its callbacks. While it is true,
     * further save and delete calls return at once. onRefresh does not check it.
     */
    var isRequestShowBoards: Boolean = false
    /**
     * Falls back to an empty string when paramBean or its topicId is null. Save and delete then
     * return early without a request.
     */
    private val topicIdLazy: Lazy<String> = lazy { paramBean?.topicId ?: "" }

    val topicId: String
        get() = topicIdLazy.value

    /**
     * Built on first use of model and captures topicId at that moment.
     */
    private val modelLazy: Lazy<ShowTopicBoardModel> = lazy { ShowTopicBoardModel(workId, topicId, paramBean) }
    private val model: ShowTopicBoardModel
        get() = modelLazy.value

    private val saveTopicBoardModelLazy: Lazy<SaveTopicBoardModel> = lazy { SaveTopicBoardModel() }
    private val saveTopicBoardModel: SaveTopicBoardModel
        get() = saveTopicBoardModelLazy.value

    /**
     * Defaults to true when paramBean is null.
     */
    private val isSupportShowBoardsLazy: Lazy<Boolean> = lazy { paramBean?.isSupportShowBoards ?: true }
    val isSupportShowBoards: Boolean
        get() = isSupportShowBoardsLazy.value
    /**
     * Defaults to true when paramBean is null. Sent with every save and delete request.
     */
    private val isExamLazy: Lazy<Boolean> = lazy { paramBean?.isExam ?: true }
    val isExam: Boolean
        get() = isExamLazy.value

    fun onRefresh() {
        // Both callbacks below hide this progress indicator.
        mView?.showProgress("加载中")
        model.getStuData(emptyIndex, stuInfoList, object : RequestCallback<List<YzyExcellentQuestion>>() {
            override fun onSuccess(t: List<YzyExcellentQuestion>?) {
                mView?.hideProgress()
                mView?.onBindData(t as MutableList<YzyExcellentQuestion>)
            }

            override fun onFail(messages: Array<out String>) {
                mView?.hideProgress()
                mView?.requestFailed(*messages)
            }

        })
    }

    fun saveShowBoards(studentId: Long, topicBranchNo: Int, showBoardName: String, block: (success: Boolean, resultName: String) -> Unit) {
        // Returns silently, without calling block, when a request is in flight, no view is
        // attached, or topicId is empty.
        if (isRequestShowBoards) return
        if (mView == null || TextUtils.isEmpty(topicId)) return
        isRequestShowBoards = true
        mView?.showProgress("加载中")
        saveTopicBoardModel.saveShowBoards(workId, isExam, studentId, topicBranchNo, topicId, showBoardName, object : RequestCallback<Map<String, ShowBoardTopicBean>>() {
            override fun onSuccess(t: Map<String, ShowBoardTopicBean>?) {
                // The event carries the server map (possibly null), the student, true for a saved
                // display, and the chosen name.
                EventBus.getDefault().post(SaveBoardTopicEvent(t, studentId, true, showBoardName))
                mView?.hideProgress()
                mView?.showToast("保存作业展示成功")
                // Cleared before block runs, so a request started from inside block is not
                // rejected.
                isRequestShowBoards = false
                block(true, showBoardName)
            }

            // On failure block is never called, so the caller only hears of success.
            override fun onFail(messages: Array<out String>) {
                mView?.hideProgress()
                mView?.requestFailed(*messages)
                isRequestShowBoards = false
            }
        })

    }

    fun delShowBoards(studentId: Long, topicBranchNo: Int, showBoardName: String, block: (success: Boolean, resultName: String) -> Unit) {
        if (isRequestShowBoards) return
        if (mView == null || TextUtils.isEmpty(topicId)) return
        isRequestShowBoards = true
        mView?.showProgress("加载中")
        // Delete sends no name. The event and block use false and the fixed label "展开" in place of
        // showBoardName.
        saveTopicBoardModel.delShowBoards(workId, isExam, studentId, topicBranchNo, topicId, object : RequestCallback<Map<String, ShowBoardTopicBean>>() {
            override fun onSuccess(t: Map<String, ShowBoardTopicBean>?) {
                EventBus.getDefault().post(SaveBoardTopicEvent(t, studentId, false, "展开"))
                mView?.showToast("删除作业展示成功")
                mView?.hideProgress()
                isRequestShowBoards = false
                block(false, "展开")
            }

            override fun onFail(messages: Array<out String>) {
                mView?.hideProgress()
                mView?.requestFailed(*messages)
                isRequestShowBoards = false
            }
        })
    }

}
