/*
 * Routes taps on a teacher's work list item (the whole row or its detail, exam-detail, uncorrected
 * and unrevised counts) to the matching RouteManager screen. Each handler first lets
 * isToWorkStatisticsDetailAct claim answer-sheet works, then checkExamCancel claim cancelled
 * exams, then requires the work's content file to be stored locally, and only then branches on the
 * exam, workbook, holiday and version flags. Before many navigations the bean is kept in
 * curUseHomeWork. handleCurHomeWork later re-fetches that bean from the server, rewrites its local
 * database rows, passes the fresh bean to the caller and clears the slot. The object has only one
 * slot, so each setCurHomeWork replaces the bean stored before it.
 */
package com.xh.acldtch.manager

import android.content.Context
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.WorkVersionUtil
import com.xh.acldtch.R
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.common.db.FileUtil
import com.xh.acldtch.common.file.FileManager
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback
import com.xh.acldtch.common.file.download.DownloadFileManager
import com.xh.acldtch.greendao.WorkInfoClassBeanDao
import com.xh.acldtch.module.homework.adapter.WorkListAdapter
import com.xh.acldtch.module.work.bean.WorkInfoClassBean
import com.xh.acldtch.module.work.bean.WorkStatisticsExtendParamBean
import com.xh.acldtch.module.work.common.WorkTypeEnum
import com.xh.acldtch.module.work.model.IWorkClassInfoModel
import com.xh.acldtch.module.work.model.impl.WorkClassInfoModelImpl
import com.xh.acldtch.utils.CommonUtil
import com.xh.xhcore.common.util.XHSPUtil
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.user.UserFactory
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.component.base.wrapper.toast
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.impl.HttpCallbackImpl

/**
 * description 作业列表item点击事件统一管理
 */
object WorkListItemClickManager : LibBaseRequestModel() {

    /**
     * The work most recently routed to, waiting for a refresh. It is written by the click paths
     * and read and cleared by handleCurHomeWork, and being a field of a singleton it is shared by
     * every list that uses this manager.
     */
    private var curUseHomeWork: HomeWorkListBean? = null //跳转的作业

    fun setCurHomeWork(bean: HomeWorkListBean?) {
        curUseHomeWork = bean
    }

    /**
     * Refreshes the stored work asynchronously. success runs only if the server returns a non-null
     * bean. On request failure the error is only logged, so success never runs.
     */
    fun handleCurHomeWork(success: ((HomeWorkListBean) -> Unit)) {
        curUseHomeWork?.let {
            refreshHomeWorkByWork(it, object : RequestCallback<HomeWorkListBean>() {
                override fun onSuccess(t: HomeWorkListBean?) {
                    t?.let {
                        success.invoke(it)
                    }
                }
            })

        }
        // The slot is cleared as soon as the request is sent, not when it answers, so a second
        // call before the response does nothing. The request in flight keeps using the captured
        // bean.
        curUseHomeWork = null



    }

    /**
     * 点击整个item的统一事件
     *
     * @param context
     * @param bean
     */
    @JvmStatic
    fun onClickWorkItem(context: Context?, bean: HomeWorkListBean) {
        // With a null context nothing happens, and no download is started either.
        context ?: return
        // Answer-sheet works are handled (and navigated) inside isToWorkStatisticsDetailAct.
        // Because of the short-circuit, checkExamCancel never runs for them, so they never get the
        // cancelled-exam dialog.
        if (!(isToWorkStatisticsDetailAct(context, bean) || checkExamCancel(context, bean))) {
            // 如果不是答题卡详情也不是考试终止
            if (isOpenWork(bean) && isDownloaded(bean)) {
                WorkVersionUtil.setPadMixingStatus(bean.workVersion)
                if (bean.isExam) {
                    toExamDetailAct(context, bean)
                } else {
                    // Holiday works always open workbook correction on a whole-item tap. The
                    // uncorrected-count handler may instead hand them to the listener.
                    if (bean.isOnlyWorkBook || bean.isWorkBookOffline || bean.isHolidayWork) { //假日作业
                        toWorkBookCorrect(context, bean)
                    } else {
                        if (WorkVersionUtil.useWorkViewOfNew(bean.workVersion)) { //新版作业
                            toAllCorrect(context, bean)
                        } else {
                            // Old-version works open the screen only when some count is nonzero.
                            // With correctNum 0 and unCorrectNum 0 the tap does nothing. The bean
                            // is not stored on this path, so no refresh follows.
                            if (bean.correctNum > 0 || bean.unCorrectNum > 0) {
                                RouteManager.toTotalCorrect(
                                    context,
                                    bean.workId,
                                    bean.correctNum,
                                    bean.unCorrectNum
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 点击“详情”的统一事件
     *
     * @param context
     * @param bean
     */
    @JvmStatic
    fun onClickWorkStatistics(context: Context?, bean: HomeWorkListBean) {
        context ?: return
        if (!(isToWorkStatisticsDetailAct(context, bean) || checkExamCancel(context, bean))) {
            // AI works skip the download check entirely, so they navigate even without a local
            // content file, and no download is started for them.
            if (bean.isAIWork || (isOpenWork(bean) && isDownloaded(bean))) {
                when {
                    // Paper works are stored before routing, so their data is refreshed by the
                    // next handleCurHomeWork.
                    bean.isPagerWork -> {
                        setCurHomeWork(bean)
                        RouteManager.toPaperWorkStat(context, bean)
                    }
                    bean.isExam -> {
                        toExamDetailAct(context, bean)
                    }
                    else -> {
                        // Normal-book works go to the old statistics screen when the saved
                        // preference equals the old-display constant. The early return comes
                        // before setCurHomeWork, so this path never triggers a refresh.
                        if (bean.isNormalBook && XHSPUtil.getInt(Constants.HOME_WORK_NEW_OR_OLD) == Constants.HOME_WORK_SHOW_OLD) {
                            RouteManager.toWorkStat(context, bean)
                            return
                        }
                        // Flags that the positional arguments of toWorkStatisticsAct do not cover
                        // are passed in this extra bean.
                        val extendParamBean = WorkStatisticsExtendParamBean().apply {
                            isHolidayWork = bean.isHolidayWork
                            photoType = bean.photoType
                            scoreCorrection = bean.scoreCorrection
                        }
                        setCurHomeWork(bean)
                        RouteManager.toWorkStatisticsAct(
                            context,
                            bean.workId,
                            bean.name,
                            bean.topicNum,
                            bean.workBook,
                            bean.normalBook,
                            bean.assignWay,
                            extendParamBean
                        )
                    }
                }
            }
        }
    }

    /**
     * 点击“考试详情”的统一事件
     *
     * @param context
     * @param bean
     * @param onClickWorkItemListener
     */
    @JvmStatic
    fun onClickExamDetail(
        context: Context?, bean: HomeWorkListBean,
        onClickWorkItemListener: WorkListAdapter.IOnClickWorkItemListener?
    ) {
        context ?: return
        // Passing true makes a non-exam answer-sheet work open the answer-sheet correction screen
        // instead of its statistics detail.
        if (!(isToWorkStatisticsDetailAct(context, bean, true) || checkExamCancel(
                context,
                bean
            ))
        ) {
            if (isOpenWork(bean) && isDownloaded(bean)) {
                WorkVersionUtil.setPadMixingStatus(bean.workVersion)
                // For non-exam works this handler does nothing once the download check passes.
                if (bean.isExam) {
                    if (bean.isExamOver) {
                        // The bean is stored only when the route call returns true. The same call
                        // in onClickWorkUncorrectedCount differs only in its fifth argument, false
                        // there instead of true.
                        val status = RouteManager.toAllCorrect(
                            context,
                            bean.workId, bean.isExam, "", false,
                            true, bean.workVersion
                        )
                        if (status) {
                            setCurHomeWork(bean)
                        }
                    } else {
                        // Exams that are not over open the exam detail, which stores the bean
                        // itself.
                        toExamDetailAct(context, bean)
                    }
                }
            }
        }
    }

    /**
     * 点击“未批改”的统一事件
     *
     * @param context
     * @param bean
     * @param onClickWorkItemListener
     */
    @JvmStatic
    fun onClickWorkUncorrectedCount(
        context: Context?, bean: HomeWorkListBean,
        onClickWorkItemListener: WorkListAdapter.IOnClickWorkItemListener?
    ) {
        context ?: return
        if (!(isToWorkStatisticsDetailAct(context, bean, true) || checkExamCancel(
                context,
                bean
            ))
        ) {
            if (isOpenWork(bean) && isDownloaded(bean)) {
                WorkVersionUtil.setPadMixingStatus(bean.workVersion)
                if (bean.isExam) {
                    if (bean.isExamOver) {
                        // Exams that are over and can still be corrected open single-topic
                        // correction, and the bean is stored unconditionally. Otherwise
                        // all-correct opens, and the bean is stored only if that route reports
                        // success.
                        if (bean.canCorrect()) {
                            RouteManager.toSingleTopicTeacherCorrectV4(
                                context,
                                bean.workId,
                                false,
                                null,
                                0,
                                true,
                                0,
                                false,
                                false,
                                -1L
                            )
                            setCurHomeWork(bean)
                        } else {
                            val status = RouteManager.toAllCorrect(
                                context,
                                bean.workId, bean.isExam, "", false,
                                false, bean.workVersion
                            )
                            if (status) {
                                setCurHomeWork(bean)
                            }
                        }
                    } else {
                        toExamDetailAct(context, bean)
                    }
                } else {
                    // Unlike onClickWorkItem, holiday works are split out here so that they can go
                    // to the listener.
                    if (bean.isOnlyWorkBook || bean.isWorkBookOffline) { //纯练习册
                        toWorkBookCorrect(context, bean)
                    } else {
                        if (bean.isHolidayWork) { //假日作业
                            // A holiday work with ungraded submissions goes to the listener, to
                            // list those students. With no listener, or with unCorrectNum 0, it
                            // falls back to workbook correction. For example, unCorrectNum 3 with
                            // a null listener opens workbook correction.
                            if (bean.unCorrectNum > 0 && onClickWorkItemListener != null) {
                                setCurHomeWork(bean)
                                onClickWorkItemListener.getUnCorrectionStudents(bean)
                            } else {
                                toWorkBookCorrect(context, bean)
                            }
                        } else {
                            if (WorkVersionUtil.useWorkViewOfNew(bean.workVersion)) { // 新版
                                toAllCorrect(context, bean)
                            } else {
                                if (bean.correctNum > 0 || bean.unCorrectNum > 0) { //老版
                                    RouteManager.toTotalCorrect(
                                        context,
                                        bean.workId,
                                        bean.correctNum,
                                        bean.unCorrectNum
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 点击“未订正”的统一事件
     *
     * @param context
     * @param bean
     */
    @JvmStatic
    fun onClickWorkUnrevisedCount(context: Context?, bean: HomeWorkListBean) {
        context ?: return
        if (!(isToWorkStatisticsDetailAct(context, bean) || checkExamCancel(context, bean))) {
            if (isOpenWork(bean) && isDownloaded(bean)) {
                WorkVersionUtil.setPadMixingStatus(bean.workVersion)
                if (bean.isExam) {
                    if (bean.isExamOver) {
                        // Exams that are over and new-version works both open the revise screen,
                        // which stores the bean on success.
                        toAllCorrectRevise(context, bean)
                    } else {
                        toExamDetailAct(context, bean)
                    }
                } else {
                    if (WorkVersionUtil.useWorkViewOfNew(bean.workVersion)) {
                        toAllCorrectRevise(context, bean)
                    } else {
                        // Old-version revise opens even when both counts are zero, unlike the
                        // toTotalCorrect paths, and it does not store the bean.
                        RouteManager.toTotalRevise(
                            context,
                            bean.workId,
                            bean.correctEmendNum,
                            bean.emendNum
                        )
                    }
                }
            }
        }
    }

    /**
     * 答题卡结构的作业跳转到详情接口
     *
     * @param context
     * @param bean
     * @param isUncorrected 是否是未批改个数的点击事件
     */
    @JvmStatic
    fun isToWorkStatisticsDetailAct(
        context: Context?, bean: HomeWorkListBean,
        isUncorrected: Boolean = false
    ): Boolean {
        // A null context returns false even for an answer-sheet work, so the caller would go on
        // with its other checks.
        context ?: return false
        // Every answer-sheet work makes this return true, whether or not a screen opened, so the
        // caller stops its own branching. Answer-sheet exams go to the exam detail whatever
        // isUncorrected is.
        if (bean.isSheetWork) {
            if (bean.isExam) {
                toExamDetailAct(context, bean)
            } else {
                if (isOpenWork(bean)) {
                    WorkVersionUtil.setPadMixingStatus(bean.workVersion)

                    if (isUncorrected) {//点击未批改个数，特殊处理
                        val workId = bean.workId;
                        val partId = bean.scanWorkId;
                        val workVersion = bean.workVersion;
                        setCurHomeWork(bean)
                        // The scanWorkId is passed as the part id, together with the fixed values
                        // -1 and "全部" and the current counts.
                        RouteManager.toAnswerSheetAllCorrectAct(
                            context,
                            workId,
                            partId,
                            -1,
                            "全部",
                            bean.name,
                            bean.unCorrectNum,
                            bean.correctNum,
                            workVersion
                        )
                    } else {// 打开作业详情
                        setCurHomeWork(bean)
                        RouteManager.toWorkStatisticsDetailAct(
                            context,
                            bean.workId,
                            bean,
                            WorkTypeEnum.WORK_OF_ANSWER_SHEET
                        )
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * 考试取消的提示
     *
     * @param context
     * @param item
     * @return
     */
    @JvmStatic
    private fun checkExamCancel(context: Context, item: HomeWorkListBean): Boolean {
        // uploadTime holds the cancel flag, not a time.
        val uploadTime = item.isExamCancel // 如果考试取消，所有按钮都不可以点击
        if (uploadTime) {
            // The dialog is shown and true is returned at once, without waiting for the user.
            // Confirming only writes a log entry with the work's state.
            CommonUtil.showPostiveTipDialog(
                context, R.string.dialog_tip, "当前考试已经被取消了！",
                R.string.I_got_it, R.color.green_light, object : BaseCustomDialog.DialogCommonListener() {
                override fun onClickConfirm() {
                    LogManager.getInstance().write(
                        item.workId,
                        "点击的考试是非正常状态，state->" + item.state
                    )
                }
            })
            return true
        }
        return false
    }

    /**
     * 跳转到考试作业详情
     *
     * @param context
     * @param bean
     */
    @JvmStatic
    fun toExamDetailAct(context: Context, bean: HomeWorkListBean) {
        // Does nothing for non-exam works. For exams it stores the bean before routing, so the
        // exam is refreshed afterwards.
        if (bean.isExam) {
            WorkVersionUtil.setPadMixingStatus(bean.workVersion)
            setCurHomeWork(bean)
            RouteManager.toExamWorkDetail(
                context,
                bean.workId,
                bean.sponsorId,
                bean.examId
            )
        }
    }

    /**
     * 到全部订正
     *
     * @param context
     * @param item
     */
    private fun toAllCorrect(context: Context, item: HomeWorkListBean) {
        // The bean is stored only when the route call returns true.
        val status = RouteManager.toAllCorrect(context, item.workId, item.workVersion)
        if (status) {
            setCurHomeWork(item)
        }
    }

    /**
     * 到练习册订正
     *
     * @param context
     * @param item
     */
    private fun toWorkBookCorrect(context: Context, item: HomeWorkListBean) {
        // The bean is stored before routing, whatever the route call does.
        setCurHomeWork(item)
        RouteManager.toWorkBookCorrect(
            context,
            item.workId,
            item.workMode, item.unCorrectNum, item.assignWay, item.normalBook
        )
    }

    /**
     * 到全部修订
     *
     * @param context
     * @param item
     */
    private fun toAllCorrectRevise(context: Context, item: HomeWorkListBean) {
        val status = RouteManager.toAllCorrectRevise(
            context,
            item.workId, item.isExam, item.workVersion, item.newCorrectEmendVersionFlag
        )
        if (status) {
            setCurHomeWork(item)
        }
    }

    /**
     * 作业是否开放，当前总是开放
     * @param bean
     * @return
     */
    @JvmStatic
    fun isOpenWork(bean: HomeWorkListBean): Boolean {
        // Always returns true, so every `isOpenWork(bean) && isDownloaded(bean)` test comes down
        // to the download check alone.
        return true
    }

    /**
     * 判断作业是否已经下载，未下载时开始下载
     *
     * @param bean
     */
    @JvmStatic
    fun isDownloaded(bean: HomeWorkListBean): Boolean {
        // A null path means no local copy is known for contentUrl.
        var pathByUrl = FileManager.getPathByUrl(bean.contentUrl)
        if (pathByUrl == null) {
            val url = bean.contentUrl
            // The download runs asynchronously. Its callbacks only show toasts, and nothing opens
            // when it finishes, so the user must tap again.
            DownloadFileManager.getInstance().download(url, object :
                AbstractDownloadResultCallback() {
                override fun onSuccess(data: MutableMap<String, String>) {
                    // The result map is keyed by URL. "下载成功!" is shown only if a file really
                    // exists at the returned path.
                    val filePath = data[url]
                    val isFileExist = FileUtil.isFileExist(filePath)
                    if (isFileExist) {
                        toast("下载成功!")
                    }
                }

                override fun onFailed(msg: String) {
                    toast(msg)
                }
            })
            return false
        }
        return true
    }

    /**
     * 考试终止: 第1、2步且在报名时间内时不能取消考试
     *
     * @param context
     * @param item
     * @return
     */
    @JvmStatic
    private fun checkCancelExam(context: Context?, item: HomeWorkListBean): Boolean {
        // Returns false and shows the dialog only for steps 1 or 2 inside the signed time. Every
        // other step returns true: step 3 gives true, and step 2 with isExamSignedTime true gives
        // the dialog and false.
        val examStep = item.examStep
        when (examStep) {
            1, 2 -> {
                if (item.isExamSignedTime) {
                    showExamNotCancelDialog(context)
                    return false
                }
                return true
            }
            3 -> return true
        }
        return true
    }

    /**
     * 考试5分钟不允许取消的提示框
     */
    @JvmStatic
    private fun showExamNotCancelDialog(context: Context?) {
        // With a null context no dialog is shown.
        context ?: return
        CommonUtil.showPostiveTipDialog(
            context, R.string.dialog_tip,
            "考试前5分钟和考试中都不能退出考试哦",
            R.string.got_it,
            R.color.green_light,
            true,
            object : BaseCustomDialog.DialogCommonListener() {
                // Confirming has no action of its own.
                override fun onClickConfirm() {}
            })
    }

    /**
     * 根据workId获取作业单个信息
     * @param bean
     */
    private fun refreshHomeWorkByWork(bean: HomeWorkListBean, callback:RequestCallback<HomeWorkListBean>) {
        // Fetches one work for the current teacher by workId and workMode. The body is parsed into
        // RefreshHomeWorkByWorkDto, which can hold either a work or an exam.
        getRequest(HttpRequestMethod.GET, "/api/v1/pub/t/work")
            .addParams("teacherId", UserFactory.getInstance().userService.userId)
            .addParams("workId", bean.workId)
            .addParams("workMode", bean.workMode)
            .call(object : HttpCallbackImpl<RefreshHomeWorkByWorkDto?>() {
                override fun onSuccess(t: RefreshHomeWorkByWorkDto?) {
                    // A null response, or one with both fields null, ends the refresh silently,
                    // and the caller's callback is not called.
                    val workBean = t?.homeWorkListBean?:return
                    val workId = workBean.workId
                    // All class rows for this workId are deleted first, so classes the server no
                    // longer lists vanish locally. If the response has no class list, none are
                    // left.
                    DBUtil.getWorkInfoClassService().queryBuilder()
                        .where(WorkInfoClassBeanDao.Properties.WorkId.eq(workId))
                        .buildDelete().executeDeleteWithoutDetachingEntities()
                    val workInfoClassBeanList: MutableList<WorkInfoClassBean> =
                        ArrayList<WorkInfoClassBean>()
                    val scanWorkInfoClassListDTOList = workBean.scanWorkInfoClassListDTOList
                    if (scanWorkInfoClassListDTOList != null) {
                        for (bean in scanWorkInfoClassListDTOList) {
                            // Each returned class entry is changed in place to carry the refreshed
                            // work's id before it is saved.
                            bean.workId = workId
                            workInfoClassBeanList.add(bean)
                        }
                    }
                    val workClassInfoModel: IWorkClassInfoModel = WorkClassInfoModelImpl()
                    workClassInfoModel.saveWorkClassData(workId, workInfoClassBeanList)
                    // 补齐本地缺少的字段
                    val oldWork = DBUtil.getHomeWorkListBeanService().query(bean.workId)
                    if (oldWork != null) {
                        workBean.contentUrl = oldWork.contentUrl
                        workBean.emendOpenState = oldWork.emendOpenState
                        workBean.submitLate = oldWork.submitLate
                        workBean.lateRecording = oldWork.lateRecording
                        workBean.photoSwitch = oldWork.photoSwitch
                        workBean.overdueSwitch = oldWork.overdueSwitch
                        workBean.overdueTime = oldWork.overdueTime
                        workBean.studentCorrect = oldWork.studentCorrect
                        workBean.correctionAuto = oldWork.correctionAuto
                        workBean.openAi = oldWork.openAi
                    }
                    // The merged bean is saved before the callback, so a caller that reads the
                    // database in its callback sees the refreshed row.
                    DBUtil.getHomeWorkListBeanService().insertOrUpdate(workBean)
                    callback.callbackSuccess(workBean)

                    LogUtils.i(
                        "WorkListItemClickManager",
                        "刷新成功 workId=$workId"
                    )
                }

                // Failure is only logged. The callback is never told, so handleCurHomeWork's
                // success lambda simply does not run.
                override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                    LogUtils.e(
                        "WorkListItemClickManager",
                        "onFailure() called with: code = $code, httpMsg = $httpMsg, msg = $msg"
                    )
                }
            })
    }
    //正常作业和考试区别
    data class RefreshHomeWorkByWorkDto(
        val workDto:HomeWorkListBean? = null,
        val teacherExamRespDto:HomeWorkListBean? = null){

        /**
         * workDto wins, and the exam response is used only when workDto is null.
         */
        val homeWorkListBean:HomeWorkListBean?
            get() = workDto ?:teacherExamRespDto
    }

}
