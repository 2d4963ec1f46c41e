/*
 * Connects a work-list view to IWorkListModel. User actions arrive through the adapter and dialog
 * listener interfaces and are passed to the model. Each RequestCallback result goes back to mView
 * as refreshed rows, a toast or an error. After a refresh or a page load, content files with no
 * local path are downloaded in one batch, and each downloaded file is checked once, with a passing
 * result stored in a database. A refresh also starts preloading for V4 works, split by whether the
 * work is a full-roll photo work. detach cancels the presenter's MainScope.
 */
package com.xh.acldtch.module.homework.presenter.impl

import android.text.TextUtils
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.WorkVersionUtil
import com.xh.acldtch.bean.CheckDownloadFileBean
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.common.db.FileUtil
import com.xh.acldtch.common.file.FileManager
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback
import com.xh.acldtch.common.file.download.DownloadEntity
import com.xh.acldtch.common.file.download.DownloadFileManager
import com.xh.acldtch.module.book.utils.TopicHelper
import com.xh.acldtch.module.homework.adapter.WorkListAdapter
import com.xh.acldtch.module.homework.model.IWorkListModel
import com.xh.acldtch.module.homework.model.impl.WorkListModel
import com.xh.acldtch.module.homework.presenter.IWorkListPresenter
import com.xh.acldtch.module.homework.ui.IWorkListView
import com.xh.acldtch.module.work.v4.bean.PreLoadState
import com.xh.acldtch.module.work.v4.pre.IPreLoadApiListener
import com.xh.acldtch.module.work.v4.pre.PreLoadAllCorrectApiData
import com.xh.acldtch.module.work.v4.pre.PreLoadWorkList
import com.xh.acldtch.utils.TimeUtil
import com.xh.acldtch.widget.dialogs.DefineOpenTimeDialog
import com.xh.xhcore.common.base.XhBasePresenter
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.utils.CommonUtils
import com.pribelio.component.base.utils.LogUtils
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Implements every adapter and dialog listener interface itself, so the view can register this one
 * object for all list actions, and acts as its own CoroutineScope by delegating to scope.
 */
class WorkListPresenter :
    XhBasePresenter<IWorkListView>(), IWorkListPresenter, SwipeRefreshLayout.OnRefreshListener,
    WorkListAdapter.IOnLoadMoreListener, WorkListAdapter.IOnDeleteListener,
    WorkListAdapter.IOnWorkSwitchListener, DefineOpenTimeDialog.OnCallbackOpenTimeListener,
    WorkListAdapter.IOnWorkTimeOpenListener, WorkListAdapter.IOnCancelExamListener, WorkListAdapter.IOnSetTopListener,
    WorkListAdapter.IOnUpdateExamItemListener, WorkListAdapter.IOnRemoveItemListener , WorkListAdapter.IOnClickWorkItemListener,
    CoroutineScope {

    companion object {
        /**
         * Formatted once, when the companion is first initialized, so the check log file name
         * keeps that day's date for the rest of the process.
         */
        private val STR_TIME = TimeUtil.format(System.currentTimeMillis(), "yyyy年MM月dd日")
        private val CHECK_LOG_FILE_NAME = "下载文件的完整性检测$STR_TIME"
    }

    /**
     * Main-dispatcher scope behind coroutineContext; detach cancels it.
     */
    private val scope: CoroutineScope = MainScope()

    /**
     * Starts false and is overwritten asynchronously by the stored IS_SHOW_TIP_TOP value, so
     * anything reading it before that callback sees false.
     */
    var isTipToped = false
    val model: IWorkListModel = WorkListModel()
    val tag = "WorkListPresenter"
    /**
     * Work id picked for timed opening. timeOpenWork sets it and onCallbackTime reads it, so they
     * must run in that order.
     */
    private var mCurrentWorkId = ""
    /**
     * Total taken from the model at the last successful refresh; onLoadMore does not update it.
     */
    var workCount = 0

    init {
        // A null result leaves the default false in place.
        ConstConfigHelper.asyncGetValue("IS_SHOW_TIP_TOP", false, object : RequestCallback<Boolean?>() {
            override fun onSuccess(isTipToped: Boolean?) {
                if (isTipToped != null) {
                    this@WorkListPresenter.isTipToped = isTipToped
                }
            }
        })
    }

    fun hasWork(): Boolean {
        return model.hasWork()
    }

    /**
     * Missing files are queued for download before the rows reach the view, and the count is read
     * only after the model has refreshed. The label is capped: 12345 shows as "9999+", 9999 shows
     * as "9999".
     */
    override fun onRefresh() {
        model.onRefresh(object : RequestCallback<List<HomeWorkListBean>?>() {
            override fun onSuccess(list: List<HomeWorkListBean>?) {
                checkAndDownResource(list)
                workCount = model.getWorkCount()
                mView?.setTotalCount(if (workCount > 9999) "9999+" else workCount.toString())
                mView?.replaceAll(list)
                onPreDownload(list)
            }

            override fun onFail(vararg messages: String) {
                mView?.requestFailed(*messages)
                // true marks this as a refresh failure; onLoadMore passes false.
                mView?.onLoadFail(true)
            }
        })
    }

    fun getWorkId(workName: String): String? {
        return model.getWorkId(workName)
    }

    /**
     * Preloads only V4 general-view works that do not support optimized strokes. Each entry is an
     * array of work id and work mode. Full-roll photo works go straight to PreLoadWorkList. The
     * others first fetch correction API data through PreLoadAllCorrectApiData and reach
     * PreLoadWorkList only when that completes. A null list starts nothing.
     */
    private fun onPreDownload(list: List<HomeWorkListBean>?) {
        val preDownloadList: MutableList<Array<Any>> = mutableListOf()
        val fullRollDownloadList: MutableList<Array<Any>> = mutableListOf()
        if (list != null) {
            list.filter {
                WorkVersionUtil.useGeneralWorkViewOfV4(it.workVersion) && !it.isSupportOptimizeStrokes
            }.run {
                forEach {
                    if (it.isPhotoTypeFullRoll()) {
                        fullRollDownloadList.add(arrayOf(it.workId!!, it.workMode))
                    } else {
                        preDownloadList.add(arrayOf(it.workId!!, it.workMode))
                    }
                }
            }
        }

        if (fullRollDownloadList.isNotEmpty()) {
            PreLoadWorkList.instance.start(fullRollDownloadList)
        }
        if (preDownloadList.isNotEmpty()) {
            PreLoadAllCorrectApiData.start(preDownloadList, object:
                    IPreLoadApiListener {
                override fun onPreLoadResult(preWorkId: String, preLoadState: PreLoadState) {
                    // Turns each preload state into the status label shown next to that work's
                    // row.
                    val msg = when (preLoadState) {
                        PreLoadState.PREPARE -> "准备中"
                        PreLoadState.RUNNING -> "接口数据下载中"
                        PreLoadState.FAIL -> "接口数据下载失败"
                        PreLoadState.SUCCESS -> "接口数据下载成功"
                    }
                    CommonUtils.switchThread(true) {
                        mView?.refreshPreDownloadInfo(preWorkId, msg)
                    }
                }

                override fun onPreLoadCompete() {
                    // The listener unregisters itself first, so it is not kept once its list has
                    // been handed on to the work-list preload.
                    PreLoadAllCorrectApiData.removePreLoadListener(this)
                    PreLoadWorkList.instance.start(preDownloadList)
                }
            })
        }
    }

    /**
     * Called after a top-state change. Progress is hidden on both outcomes, and a failure falls
     * back to a full onRefresh, which reloads both the list and the count.
     */
    override fun onUpdate() {
        model.onUpdate(object : RequestCallback<List<HomeWorkListBean>?>() {
            override fun onSuccess(list: List<HomeWorkListBean>?) {
                mView?.hideProgress()
                mView?.onRefresh(list)
            }

            override fun onFail(vararg messages: String) {
                mView?.hideProgress()
                onRefresh()
            }
        })
    }

    override fun onLoadMore() {
        // Does not page while the view reports a refresh in progress, so a page is not appended
        // during a pull-to-refresh.
        if (mView?.isRefresh() as Boolean) return
        model.onLoadMore(object : RequestCallback<List<HomeWorkListBean>?>() {
            override fun onSuccess(list: List<HomeWorkListBean>?) {
                mView?.hideProgress()
                checkAndDownResource(list)
                // Passes the model's current total along with the new page.
                mView?.addAll(list, model.getWorkCount())
            }

            override fun onFail(vararg messages: String) {
                mView?.hideProgress()
                mView?.requestFailed(*messages)
                mView?.onLoadFail(false)
            }
        })
    }

    /**
     * Exams and ordinary works use different model calls. Both report success the same way,
     * removing the row with code 3 and showing the server message.
     */
    override fun deleteWork(isExam: Boolean, workId: String) {
        if (!isExam) {
            model.deleteWork(workId, object : RequestCallback<String?>() {
                override fun onSuccess(msg: String?) {
                    mView?.onRefreshByDeleteWork(workId, 3)
                    mView?.showToast(msg)
                }

                override fun onFail(vararg messages: String) {
                    mView?.requestFailed(*messages)
                }
            })
            // Stops a non-exam delete from also reaching deleteExam.
            return
        }

        model.deleteExam(workId, object : RequestCallback<String?>() {
            override fun onSuccess(msg: String?) {
                mView?.onRefreshByDeleteWork(workId, 3)
                mView?.showToast(msg)
            }

            override fun onFail(vararg message: String?) {
                mView?.requestFailed(*message)
            }
        })

    }

    override fun openWork(workId: String) {
        // On failure only the messages are shown; the tip argument is not used.
        model.openWork(workId, object : RequestCallback<String?>() {
            override fun onSuccess(msg: String?) {
                mView?.onRefreshByOpenWork(workId)
                mView?.showToast(msg)
            }

            override fun onFail(messages: Array<out String>, tip: String) {
                mView?.requestFailed(*messages)
            }
        })
    }

    override fun closeWork(workId: String) {
        // Mirrors openWork: the row is refreshed as closed and the tip argument is ignored on
        // failure.
        model.closeWork(workId, object : RequestCallback<String?>() {
            override fun onSuccess(msg: String?) {
                mView?.onRefreshByCloseWork(workId)
                mView?.showToast(msg)
            }

            override fun onFail(messages: Array<out String>, tip: String) {
                mView?.requestFailed(*messages)
            }
        })
    }

    /**
     * Collects contentUrl values that FileManager cannot map to a local path. LinkedHashSet drops
     * duplicate URLs and keeps list order, so three rows sharing one missing URL produce a single
     * download. A null or empty list, rows with empty URLs, or a list whose files all exist
     * locally start no download.
     */
    private fun checkAndDownResource(dataList: List<HomeWorkListBean>?) {
        if (dataList.isNullOrEmpty()) {
            return
        }

        val urlList: MutableSet<String> = LinkedHashSet()
        for (model in dataList) {
            val url = model.contentUrl
            if (!TextUtils.isEmpty(url)) {
                val path = FileManager.getPathByUrl(url)
                if (path == null) {
                    urlList.add(url!!)
                }
            }
        }

        if (urlList.isEmpty()) {
            return
        }
        // All missing files go into one DownloadEntity limited to two threads, and
        // DownloadFileCallback receives the result.
        val downloadInfo = DownloadEntity(101, urlList).apply {
            maxThread = 2
        }

        DownloadFileManager.getInstance().download(downloadInfo, DownloadFileCallback())
    }

    /**
     * 下载文件的完整性检测
     */
    private fun checkWorkRollPackFile(url: String?, filePath: String) {
        // Paths already marked as checked in the database are skipped, so each path is verified
        // once.
        if (!isCheckedDownloadFile(filePath)) {
            LogUtils.d(tag, "该文件需要检测数据完整性，url：" + url + "，filePath：" + filePath)
            LogManager.getInstance().write(CHECK_LOG_FILE_NAME, "该文件需要检测数据完整性，\r\nurl：" + url + "，filePath：" + filePath)
            // TopicHelper checks the data asynchronously. A pass records the path as checked. A
            // failure deletes the local file and the FileManager entry for the URL, so the next
            // checkAndDownResource finds no path and downloads the file again.
            TopicHelper.asyncCheckTopicData(url, filePath, object : RequestCallback<String>() {
                override fun onSuccess(msg: String?) {
                    LogUtils.d(tag, "该文件数据完整，可正常使用，filePath==>$filePath")
                    LogManager.getInstance().write(CHECK_LOG_FILE_NAME, "该文件数据完整，可正常使用，\r\nurl：" + url + "，filePath：" + filePath)
                    setCheckedDownloadFileState(filePath)
                }

                override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                    val errMsg = "code=" + code + "，msg=" + msg + "，httpMsg=" + httpMsg + "，tip=" + tip + "，filePath==>" + filePath
                    LogManager.getInstance().write(CHECK_LOG_FILE_NAME, "该文件数据不完整，需要从本地删除重新下载，\r\nurl：" + url + "，filePath：" + filePath + "，\r\nerrMsg：" + errMsg)
                    FileUtil.deleteFile(filePath)
                    FileManager.deleteFile(url)
                }
            })
        }
    }

    /**
     * A path counts as checked only when a record exists and its state is 1; a missing record
     * means it has not been checked.
     */
    private fun isCheckedDownloadFile(filePath: String): Boolean {
        val checkDownloadFileBean = DBUtil.getCheckDownloadFileService().query(filePath)
        return checkDownloadFileBean != null && checkDownloadFileBean.state == 1
    }

    /**
     * Writes state 1, the value isCheckedDownloadFile tests for.
     */
    private fun setCheckedDownloadFileState(filePath: String) {
        val checkDownloadFileBean = CheckDownloadFileBean().apply {
            this.filePath = filePath
            state = 1
        }
        DBUtil.getCheckDownloadFileService().insertOrUpdate(checkDownloadFileBean)
    }

    /**
     * Hands each result entry to checkWorkRollPackFile, which treats the key as the URL and the
     * value as the local file path.
     */
    private inner class DownloadFileCallback : AbstractDownloadResultCallback() {
        override fun onSuccess(map: Map<String, String>) {
            for (entry in map.entries) {
                checkWorkRollPackFile(entry.key, entry.value)
            }
        }
    }

    /**
     * Only records the id. The request is sent later from onCallbackTime, once the dialog returns
     * a time.
     */
    override fun timeOpenWork(workId: String) {
        mCurrentWorkId = workId
    }

    override fun onCallbackTime(openTime: Long) {
        // Ignores the callback when no work has been chosen or the time is below -1; -1 itself is
        // passed on.
        if (!TextUtils.isEmpty(mCurrentWorkId) && openTime >= -1) {
            updateOpenWorkTime(mCurrentWorkId, openTime)
        }
    }

    /**
     * Progress is hidden on both outcomes. On success the row is updated with the same
     * timingOpenTime that was sent.
     */
    override fun updateOpenWorkTime(workId: String, timingOpenTime: Long) {
        mView?.showProgress("加载中")
        model.updateOpenWorkTime(workId, timingOpenTime, object : RequestCallback<String?>() {
            override fun onSuccess(msg: String?) {
                mView?.hideProgress()
                mView?.showToast("预约定时开启成功！")
                mView?.onRefreshOpenWorkItem(workId, timingOpenTime)
            }

            override fun onFail(messages: Array<out String>, tip: String) {
                mView?.hideProgress()
                mView?.requestFailed(*messages)
            }
        })
    }

    override fun getTotalCount(): Int {
        return model.getWorkCount()
    }

    /**
     * Success only shows a toast; the list is not reloaded here.
     */
    override fun changeExamOpenSate(examId: String, isOpen: Boolean, attendType: Int) {
        model.changeExamOpenSate(examId, isOpen, attendType, object : RequestCallback<String?>() {
            override fun onSuccess(msg: String?) {
                mView?.showToast(msg)
            }

            override fun onFail(vararg messages: String) {
                mView?.requestFailed(*messages)
            }
        })
    }

    /**
     * isSetTop maps to state 1 and clearing it maps to 2. Exams always use the exam call.
     * Non-exams are sent only when isOnlyNormalWorkOrSheetWork holds; otherwise nothing happens.
     */
    override fun setTopState(isSetTop: Boolean, work: HomeWorkListBean) {
        val workId = work.workId
        val state = if (isSetTop) 1 else 2
        if (work.isExam) {
            onChangeExamTopState(workId, state)
        } else {
            if (work.isOnlyNormalWorkOrSheetWork) {
                onChangeNormalWorkTopState(workId, state)
            }
        }
    }

    /**
     * Shows progress, then reloads through onUpdate on success, which hides the progress. On
     * failure the progress is hidden here.
     */
    private fun onChangeExamTopState(examId: String, topState: Int) {
        mView?.showProgress("")
        model.changeExamTopState(examId, topState, object : RequestCallback<String?>() {
            override fun onSuccess(msg: String?) {
                onUpdate()
                mView?.showToast(msg)
            }

            override fun onFail(vararg messages: String) {
                mView?.hideProgress()
                mView?.requestFailed(*messages)
            }
        })
    }

    private fun onChangeNormalWorkTopState(workId: String, topState: Int) {
        mView?.showProgress("")
        model.changeNormalWorkTopState(workId, topState, object : RequestCallback<String?>() {
            override fun onSuccess(msg: String?) {
                onUpdate()
                mView?.showToast(msg)
            }

            override fun onFail(vararg messages: String) {
                mView?.hideProgress()
                mView?.requestFailed(*messages)
            }
        })

    }

    /**
     * Removes the row with code 1 for a sponsor and 2 otherwise; deleteWork uses 3 for the same
     * call.
     */
    override fun cancelOrExitExam(isSponsor: Boolean, examId: String, workId: String) {
        model.cancelOrExitExam(isSponsor, examId, workId, object : RequestCallback<String?>() {
            override fun onSuccess(msg: String?) {
                mView?.onRefreshByDeleteWork(workId, if (isSponsor) 1 else 2)
                mView?.showToast(msg)
            }

            override fun onFail(vararg messages: String?) {
                mView?.requestFailed(*messages)
            }
        })
    }

    /**
     * Calendar months are zero-based, hence the +1, so month index 2 prints as 3. The day comes
     * from startTime in the default time zone. Null start or end texts are printed as "null" by
     * string concatenation.
     */
    fun getExamStartText(startTime: Long, startDateText: String?, overDateText: String?): String {
        val calendar = Calendar.getInstance()
        calendar.time = Date(startTime)
        return calendar[Calendar.YEAR].toString() + "年" +
                (calendar[Calendar.MONTH] + 1) + "月" +
                calendar[Calendar.DATE] + "日 " +
                startDateText + "-" + overDateText
    }

    override fun updateExamStatus(workId: String, type: Int) {
        mView?.onRefreshExamItemStatus(workId, type)
    }

    /**
     * Removes the row in the view only; no model call is made.
     */
    override fun removeItem(workId: String) {
        mView?.onRefreshByDeleteWork(workId, 3)
    }

    /**
     * Passes only the work's PDF URL to the view's download dialog.
     */
    override fun onWorkDownload(work: HomeWorkListBean) {
        mView?.showWorkDownloadDialog(work.pdfUrl)
    }

    override fun getUnCorrectionStudents(work: HomeWorkListBean) {
        mView?.getUnCorrectionStudents(work)
    }

    /**
     * The base detach runs first, then the scope is cancelled, which ends any coroutine launched
     * through this presenter.
     */
    override fun detach() {
        super.detach()
        scope.cancel(CancellationException(""))
    }

    /**
     * Delegates to scope, so launches on the presenter use MainScope's context and its
     * cancellation.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
