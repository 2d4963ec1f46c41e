/*
 * Presenter for the exam detail screen. Init reads the work, sponsor and exam ids from the Intent,
 * loads the cached list bean, restores the correction mode and starts the all-objective check.
 * getExamWorkDetail drives the main path: it fetches the detail, keeps one member per teacher,
 * then chains enrollment, class info (which loads answer statistics) and the score-change dialogs.
 * Switch operations call a manager or model, write accepted values into the list bean or class
 * table, and pass attempted values back to the view on failure. Timers post refresh messages to
 * mGlHandler, and handleMessage sets isSendRequest and reloads the view.
 */
package com.xh.acldtch.module.examination.presenter.impl

import android.content.Intent
import android.content.res.Resources
import android.os.CountDownTimer
import android.os.Message
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.base.GlHandler
import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldlib.constants.PushMsgTypeEnum
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.utils.CalTimeUtil
import com.xh.acldlib.utils.GlJsonUtil
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldlib.utils.WorkVersion
import com.xh.acldtch.R
import com.xh.acldtch.TeacherData
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.bean.HttpFailBean
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.bean.NoticeMsgBean
import com.xh.acldtch.bean.NoticeStuWorkBean
import com.xh.acldtch.bean.SwitchOperateDataBean
import com.xh.acldtch.bean.WorkRollDetail
import com.xh.acldtch.bean.WrapNoticeBean2
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback
import com.xh.acldtch.common.file.download.DownloadFileManager
import com.xh.acldtch.manager.TopicScoreManager
import com.xh.acldtch.manager.WorkSwitchManager
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.xh.acldtch.module.answersheet.model.impl.AnswerSheetDetailModel
import com.xh.acldtch.module.book.model.impl.CommonModel
import com.xh.acldtch.module.book.support.HomeworkSupport
import com.xh.acldtch.module.book.utils.TopicHelper
import com.xh.acldtch.module.examination.bean.ExamAnswerResponse
import com.xh.acldtch.module.examination.bean.ExamChartResponse
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean.MembersBean
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean.OverallStaticsBean
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean.SchoolStaticsBean
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean.TeacherStaticsBean
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean.WorkBean
import com.xh.acldtch.module.examination.bean.ModifyScoreInfoBean
import com.xh.acldtch.module.examination.bean.ModifyScoreInfoResultBean
import com.xh.acldtch.module.examination.bean.SubmitReviseDialogInfo
import com.xh.acldtch.module.examination.common.ExamCorrectTypeEnum
import com.xh.acldtch.module.examination.common.ExamTopicsOpenTypeEnum
import com.xh.acldtch.module.examination.dialogs.ExamDetailStatisticDialog
import com.xh.acldtch.module.examination.model.impl.ExaminDetailModel
import com.xh.acldtch.module.examination.presenter.IExaminDetailPresenter
import com.xh.acldtch.module.examination.ui.IExaminDetailView
import com.xh.acldtch.module.minefragment.common.MicroLessonMasterSwitchEnum
import com.xh.acldtch.module.work.bean.WorkInfoClassBean
import com.xh.acldtch.module.work.model.IWorkClassInfoModel
import com.xh.acldtch.module.work.model.impl.WorkClassInfoModelImpl
import com.xh.acldtch.module.work.widget.DBUtils
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.acldtch.utils.TopicUtils
import com.xh.xhcore.common.util.JsonUtil
import com.pribelio.component.base.utils.Task
import com.pribelio.component.base.wrapper.isDateTime

private const val TAG = "ExaminDetailPresenter"

/**
 * 考试详情
 */
class ExaminDetailPresenter(intent: Intent) : BasePresenter<IExaminDetailView>(),
    IExaminDetailPresenter, GlHandler.Callback, ExamDetailStatisticDialog.IOnCallbackRemindListener {
    /**
     * Handler that calls back into this presenter. Messages posted by the countdown timers and
     * forceCollect arrive in handleMessage.
     */
    internal val mGlHandler: GlHandler<ExaminDetailPresenter> = GlHandler(this, this)
    private val examinDetailModel: ExaminDetailModel = ExaminDetailModel()
    /**
     * Filled from the launching Intent in init. workId keys the local database, preference keys
     * and most requests, while examId is sent by the exam-level requests such as enrollment,
     * secrecy, total score, delete and collect.
     */
    var examId: String? = null
    var workId: String? = null
    /**
     * getLongExtra defaults to 0, so after init this holds 0 rather than null when the extra is
     * absent. It is compared with the current user id to set isCurrentUserCreate.
     */
    var sponsorId: Long? = null
    /**
     * Set from the answer-sheet detail in initSheetData. It backs showOverdueRecordingSwitch and
     * stays false for works that are not answer sheets.
     */
    private var hasRecording: Boolean = false
    /**
     * Work-volume detail cached by shareToSchool after its first successful fetch. Later shares
     * reuse it without another request.
     */
    private var data: WorkRollDetail? = null
    /**
     * Lets getExamWorkDetail have one detail request in flight. Both the success and the failure
     * callback clear it.
     */
    private var isRequest = false

    /**
     * Work section of the latest detail response. It is null until the first success, so deadline,
     * secrecy, score and work-mode checks fall back to their defaults before then.
     */
    var mWorkBean: WorkBean? = null

    /**
     * Class id restored from preferences in init; -1 when none is stored, and null until that
     * asynchronous read returns. getClassInfo preselects the class whose group id equals it.
     */
    var selectClassInfo: Long? = null
    /**
     * Format pattern: the work id fills %s to build the preference key that records whether the
     * pre-start entrance tip has been shown for that work.
     */
    var IS_NO_WORK_FRIST_COMMONING = "IS_NO_WORK_FRIST_COMMONING_%s"
    /**
     * Hand-in count from the latest detail, 0 when the response has none.
     */
    var mHandInNum = 0
    /**
     * Statistics tab: 0 loads the data table, 1 loads the chart, and any other value loads
     * nothing. Init restores it per work, and updateChartTabStatus saves it.
     */
    var defaultChartType = 0

    /**
     * 考试状态
     */
    var mExamState = 1
    /**
     * Correction mode chosen on the screen. Init restores it from the cached list bean, and
     * checkCorrectState sends it only when it differs from what is cached.
     */
    var currentType = ExamCorrectTypeEnum.CORRECT_CLASS
    /**
     * Teacher picked for CORRECT_PERSON mode; null in the other modes.
     */
    var current: MembersBean? = null
    /**
     * Per-question teacher assignments sent in CORRECT_QUESTION mode and compared against the
     * cached ones.
     */
    var questionDatas: MutableList<TeacherData> = arrayListOf()
    /**
     * Detail members with workStep -1 dropped and only the first entry kept per teacher id. It is
     * cleared and rebuilt on each detail success.
     */
    var members: MutableList<MembersBean> = ArrayList()
    /**
     * True when the raw members span more than one distinct teacher id; set by dealEnrollData.
     */
    var hasApplicantTeacher = false
        private set
    /**
     * Created by initCountTimer. startTimer and stopTimer do nothing while it is null.
     */
    var mCountDownTimer: CountDownTimer? = null
    /**
     * Posted by getExamWorkDetail to stop registration at the deadline and removed again in
     * detach.
     */
    private val run: Runnable = Runnable { mView?.stopRegistration() }

    /**
     * Locally cached list entry for this work, loaded from the database in init. Switch, score and
     * correction changes write back to it and then to the database.
     */
    var workListBean: HomeWorkListBean? = null
    /**
     * The current user's classes in this work, rebuilt on every getClassInfo call.
     */
    var workInfoClassBeans: MutableList<WorkInfoClassBean>? = null
        private set
    /**
     * Class used for answer statistics. While it is null, requests use class id -1.
     */
    var selectedWorkInfoClassBean: WorkInfoClassBean? = null
    /**
     * School and overall statistics from the latest detail response.
     */
    var schoolStatistic: ExamWorkDetailBean.SchoolStaticsBean? = null
    var allStatistic: ExamWorkDetailBean.OverallStaticsBean? = null
    var isCurrentUserCreate = false
    /**
     * Set by the asynchronous preference read in init. It stays CONTROLLED_BY_ANSWER until that
     * read returns, when nothing is stored, and for exam-sheet works.
     */
    var microLessonMasterSwitchEnum = MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER
        private set
    /**
     * Fetches the attachment list of the cached work and passes the parsed list to the view. An
     * empty response shows nothing, and a failure shows a toast.
     */
    fun getAttachMents() {
        CommonModel.getAttachMents(workListBean?.workId, object : RequestCallback<String>() {
            override fun onSuccess(t: String?) {
                super.onSuccess(t)
                if (!TextUtils.isEmpty(t)) {
                    // An anonymous TypeToken subclass keeps the List<AttachData> element type
                    // available to the JSON parser at runtime.
                    val list = JsonUtil.parseToList<AttachData>(t, object : TypeToken<List<AttachData>>() {}.type)
                    mView?.notify(list)
                }
            }

            override fun onFail(vararg messages: String?) {
                super.onFail(*messages)
                ToastHelper.showShort("获取附件列表失败")
            }
        })
    }

    /**
     * Loads the exam detail and fans it out to the view and the helper steps. Calls made while a
     * request is in flight return at once. Nothing is sent when workId is null, though the view
     * still gets the cached book mode.
     */
    override fun getExamWorkDetail() {
        if (isRequest) {
            return
        }
        // Shows the cached control mode before the request. It is shown again after a successful
        // response.
        mView?.showBookMode(workListBean?.control ?: 0)
        val strWorkId = workId
        if (strWorkId != null) {
            isRequest = true
            examinDetailModel.getExamWorkDetailInfo(
                strWorkId,
                object : RequestCallback<ExamWorkDetailBean>(true) {
                    override fun onSuccess(detailInfo: ExamWorkDetailBean?) {
                        mView?.hideProgress()
                        detailInfo?.let {
                            mWorkBean = detailInfo.work
                            // Keeps the first member per teacher id and skips any member with
                            // workStep -1. For example, teacher 7 listed for two classes yields
                            // one entry, so members holds one row per teacher.
                            val checkList: MutableList<Long> = arrayListOf()
                            members.clear()
                            detailInfo.members?.let {
                                for (membersBean in it) {
                                    if (membersBean.workStep != -1 && !checkList.contains(
                                            membersBean.teacherId
                                        )
                                    ) {
                                        checkList.add(membersBean.teacherId)
                                        members.add(membersBean)
                                    }
                                }
                            }
                            // Copies the exam step into the cached list bean so readers of the
                            // bean see the fresh step.
                            mWorkBean?.let {
                                workListBean?.examStep = it.examStep
                            }
                            mHandInNum = detailInfo.work?.handInNum ?: 0
                            schoolStatistic = detailInfo.schoolStatics
                            allStatistic = detailInfo.overallStatics
                            // Hands the fresh work data for this work id to the model for storage.
                            examinDetailModel.updateWorkListBean(workId, detailInfo.work)
                            mView?.showBookMode(workListBean?.control ?: 0)
                            mView?.updateWorkInfoView(
                                it.work,
                                it.teacherCorrectPg,
                                it.overallCorrectPg
                            )
                            mView?.setDefaultControlStatus(it.submitContinueControl)
                            // 设置提醒
                            val currentTime = CalTimeUtil.getCurrentTime(true)
                            val startTime = mWorkBean?.startTime ?: 0L
                            val spKey = String.format(IS_NO_WORK_FRIST_COMMONING, mWorkBean?.workId ?: "")
                            if (currentTime < startTime && !ConstConfigHelper.getBooleanValue(spKey)) {
                                mView?.showEntranceTipDialog()
                                ConstConfigHelper.putValue(spKey, true)
                            }
                            // Registration closes five minutes (300000 ms) before the start. For
                            // example, a start 20 minutes away posts run with a 900000 ms delay. A
                            // start less than five minutes away, or already past, stops
                            // registration at once.
                            val countTime = startTime - 1000 * 60 * 5 - CalTimeUtil.getCurrentTime()
                            if (countTime > 0) {
                                XhTchApplication.mMainHandler.postDelayed(run, countTime)
                            } else {
                                mView?.stopRegistration()
                            }
                        }
                        // These steps run even for a null detail: enrollment runs only when
                        // members exist, while class info and statistics receive null inputs and
                        // produce empty lists.
                        detailInfo?.members?.let { dealEnrollData(it) }
                        getClassInfo(detailInfo?.members)
                        dealResultStatistic(
                            detailInfo?.teacherStatics,
                            detailInfo?.schoolStatics,
                            detailInfo?.overallStatics
                        )
                        // The elvis branch runs only when modifyScoreInfoVO is null, because the
                        // let block returns Unit. With score-change info, the per-topic save,
                        // download and check path runs first and can lead to the total-score
                        // dialog later.
                        detailInfo?.modifyScoreInfoVO?.let {
                            dealModifyTopicScoreInfoData(
                                strWorkId,
                                it
                            )
                        } ?: showTotalChangeTipDialog(strWorkId)
                        isRequest = false
                    }

                    override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                        mView?.hideProgress()
                        if (!TextUtils.isEmpty(httpMsg)) {
                            val failBean =
                                GlJsonUtil.getJsonToModel(httpMsg, object : TypeToken<HttpFailBean>() {})
                            // A parsed failure body with code 20001004 shows the cancel dialog. A
                            // body that parses with any other code shows nothing, and an empty or
                            // unparsable body shows the retry toast.
                            if (failBean != null) {
                                if (failBean.code == 20001004) {
                                    mView?.showCancelDialog()
                                }
                            } else {
                                mView?.showToast("考试详情访问失败，请刷新重试")
                            }
                        } else {
                            mView?.showToast("考试详情访问失败，请刷新重试")
                        }
                        // If the view has nothing loaded yet, the database copy of the work
                        // supplies the exam step and is passed to the view instead.
                        if (mView?.isNoLoaded() == true) {
                            val query = DBUtil.getHomeWorkListBeanService().query(workId)
                            workListBean?.examStep = query.examStep
                            mView?.loadFailData(query)
                        }
                        isRequest = false
                    }
                })
        }
    }

    /**
     * Builds one statistic row per teacher, then at most one school row and one overall row, in
     * that order, all of the same item type. For example, two teachers plus both summaries give
     * four rows; all-null inputs give the view an empty list.
     */
    fun dealResultStatistic(
        teacherStatistics: List<TeacherStaticsBean>?,
        schoolStatics: SchoolStaticsBean?,
        overAllStatics: OverallStaticsBean?
    ) {
        val statistics: MutableList<ItemEntity> = ArrayList()
        teacherStatistics?.forEach {
            statistics.add(ItemEntity(ItemEntity.Type.TYPE_EXAM_STATISTIC_DATA, it))
        }
        schoolStatics?.let {
            statistics.add(ItemEntity(ItemEntity.Type.TYPE_EXAM_STATISTIC_DATA, it))
        }
        overAllStatics?.let {
            statistics.add(ItemEntity(ItemEntity.Type.TYPE_EXAM_STATISTIC_DATA, it))
        }

        mView?.initResultStatisticData(statistics)
    }

    /**
     * Notifies a non-sponsor teacher once per total-score change. The last seen change count is
     * stored under exam_change_total_score_<workId>. When it differs from updateScoreCount, the
     * local total is updated, the dialog shows the new total (naming the sponsor when known), and
     * the new count is saved. Sponsors, and calls made before the detail loads, do nothing.
     */
    fun showTotalChangeTipDialog(workId: String) {
        if (mWorkBean != null && mWorkBean?.isSponsor() != true) {
            val spKey = String.format("exam_change_total_score_%s", workId)
            val spValue = ConstConfigHelper.getIntValue(spKey)
            if (mWorkBean == null || spValue != mWorkBean?.updateScoreCount) {
                val sponsorName = mWorkBean?.sponsorName ?: ""
                // The cached total follows the sponsor's value whenever the stored change count
                // differs from the server's.
                DBUtils.updateHomeWorkListTotal(workId, mWorkBean?.totalScore ?: 0)
                if (TextUtils.isEmpty(sponsorName)) {
                    mView?.showTotalChangeTipDialog(
                        String.format(
                            "发起考试的老师已将考试总分修改为%s分，题目分数将按比例折算",
                            ScoreUtil.getScoreText(mWorkBean?.totalScore ?: 0)
                        )
                    )
                } else {
                    mView?.showTotalChangeTipDialog(
                        String.format(
                            "发起老师$sponsorName" + "已将考试总分修改为%s分，题目分数将按比例折算",
                            ScoreUtil.getScoreText(mWorkBean?.totalScore ?: 0)
                        )
                    )
                }
                val spKey2 = String.format("exam_change_total_score_%s", workId)
                ConstConfigHelper.putValue(spKey2, mWorkBean?.updateScoreCount ?: 0)
            }
        }
    }


    /**
     * Summarises enrollment for the view: the sum of all member numbers, the members of the app's
     * current school, and the distinct school count. Only when more than one school takes part
     * does it add one merged applicant row per school and teacher pair.
     */
    fun dealEnrollData(members: MutableList<MembersBean>) {
        val currentSchoolId = XhTchApplication.getXhApplication().getSchoolIdOfApp()
        val schoolIds: MutableSet<Int> = HashSet()
        val teacherIds: MutableSet<Long?> = HashSet()
        val currentSchoolMembers: MutableList<MembersBean> = ArrayList()
        val applicants: MutableList<MembersBean>
        var total = 0
        val teacherMembers: MutableMap<String, MutableList<MembersBean>> = LinkedHashMap()
        for (bean in members) {
            total += bean.numbers
            val schoolId = bean.schoolId
            schoolIds.add(schoolId)
            val teacherId = bean.teacherId
            teacherIds.add(teacherId)
            if (bean.schoolId == currentSchoolId) {
                currentSchoolMembers.add(bean)
            }
            // Group key is school id and teacher id joined by an underscore, for example 12_7.
            // LinkedHashMap keeps first-seen order, so applicant rows follow response order.
            val key = schoolId.toString() + "_" + bean.teacherId
            var teacherList = teacherMembers[key]
            if (teacherList == null) {
                teacherList = ArrayList<MembersBean>()
            }
            teacherList.add(bean)
            teacherMembers[key] = teacherList
        }
        hasApplicantTeacher = teacherIds.size > 1
        val schoolCount = schoolIds.size
        applicants = ArrayList()
        if (schoolCount > 1) {
            for ((_, value) in teacherMembers) {
                // The merged row copies teacher, school, class, creation time and step from the
                // pair's first member and sums numbers across the pair. For example, classes of 30
                // and 25 give 55. Pairs whose numbers sum to 0 are left out.
                val memberBeans: MembersBean = MembersBean()
                var numbers = 0
                for ((i, bean) in value.withIndex()) {
                    if (i == 0) {
                        memberBeans.teacherId = bean.teacherId
                        memberBeans.teacherName = bean.teacherName
                        memberBeans.schoolId = bean.schoolId
                        memberBeans.schoolName = bean.schoolName
                        memberBeans.groupId = bean.groupId
                        memberBeans.groupName = bean.groupName
                        memberBeans.createTime = bean.createTime
                        memberBeans.workStep = bean.workStep
                    }
                    numbers += bean.numbers
                }
                memberBeans.numbers = numbers
                if (numbers > 0) {
                    applicants.add(memberBeans)
                }
            }
        }
        // The view receives the raw members passed in here, which still include workStep -1 rows
        // and repeated teachers, not the deduplicated field.
        mView?.initEnrollLayout(
            members,
            currentSchoolMembers,
            applicants,
            schoolCount,
            total
        )
    }

    /**
     * Saves the per-topic score change, then downloads the work content and checks the changed
     * topics against it. If the save fails, the total-score check runs instead. The topic ids and
     * content URL may be null when the result or detail is missing.
     */
    private fun dealModifyTopicScoreInfoData(workId: String, modifyScoreInfoBean: ModifyScoreInfoBean) {
        TopicScoreManager.asyncSaveTopicScore(workId, modifyScoreInfoBean, object : RequestCallback<ModifyScoreInfoResultBean>() {
            override fun onSuccess(resultBean: ModifyScoreInfoResultBean?) {
                val isSponsor = mWorkBean?.isSponsor() ?: false
                val ids = resultBean?.topicIds
                val contentUrl = mWorkBean?.contentUrl
                DownloadFileManager.getInstance()
                    .download(contentUrl, dealModifyTopicScoreInfoCallback(this@ExaminDetailPresenter, workId, isSponsor, contentUrl, ids, resultBean))
            }

            override fun onFail(vararg messages: String) {
                showTotalChangeTipDialog(workId)
            }
        })
    }

    /**
     * A nested, not inner, class, so it reaches the presenter only through the explicit field.
     * onSuccess starts the topic check without reading the paths. A failed download shows no
     * dialog.
     */
    private class dealModifyTopicScoreInfoCallback(
        private val presenter: ExaminDetailPresenter,
        private val workId: String,
        private val isSponsor: Boolean,
        private val contentUrl: String?,
        private val ids: Set<String>?,
        private val resultBean: ModifyScoreInfoResultBean?
    ) : AbstractDownloadResultCallback() {
        override fun onSuccess(map: Map<String, String>) {
            presenter.dealTopicPackData(workId, isSponsor, contentUrl, ids, resultBean)
        }

        override fun onProgress(progress: Int, msg: String) {
        }

        override fun onFailed(msg: String) {
        }
    }

    /**
     * Runs the changed-topic check against the downloaded content. TopicPackCallback then picks
     * between the per-topic dialog and the total-score dialog.
     */
    internal fun dealTopicPackData(
        workId: String,
        isSponsor: Boolean,
        contentUrl: String?,
        ids: Set<String>?,
        resultBean: ModifyScoreInfoResultBean?
    ) {
        TopicHelper.asyncCheckModifyTopicScore(contentUrl, ids, TopicPackCallback(workId, isSponsor, resultBean, this))
    }

    /**
     * Ignores rapid repeat taps, then loads the submit or revise summary for the dialog. On
     * success the view receives the summary, which may be null.
     */
    override fun getDialogDataInfo() {
        if (OnClickHelper.isFastDoubleClick()) {
            return
        }
        mView?.showProgress("加载中")
        examinDetailModel.getExamSubmitOrReviseInfo(workId, object : RequestCallback<SubmitReviseDialogInfo>() {
                override fun onSuccess(dialogInfo: SubmitReviseDialogInfo?) {
                    mView?.hideProgress()
                    mView?.showSubmitOrReviseInfo(dialogInfo)
                }

                override fun onFail(vararg messages: String) {
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                }
            })
    }

    override fun changeExamEnrollState(signState: Int) {
        mView?.showProgress("加载中")
        examinDetailModel.changeEnrollState(
            examId,
            signState,
            object : RequestCallback<String?>() {
                override fun onSuccess(s: String?) {
                    mView?.hideProgress()
                    // Reports the state after the toggle: a request with signState 1 reports 2,
                    // and any other value reports 1.
                    mView?.changeEnrollStateSuccess(if (signState == 1) 2 else 1)
                }

                override fun onFail(vararg messages: String) {
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                }
            })
    }

    /**
     * True only before the registration deadline. With no detail loaded, the deadline is -300000
     * ms, so this returns false.
     */
    fun isCanOpenExam(): Boolean {
        return CalTimeUtil.getCurrentTime() < getRegistrationDeadlineTime()
    }

    /**
     * Five minutes (300000 ms) before the exam start. For example, a start of 3600000 gives
     * 3300000; with no detail loaded the start counts as 0.
     */
    override fun getRegistrationDeadlineTime(): Long {
        return (mWorkBean?.startTime ?: 0L) - 1000 * 60 * 5
    }

    /**
     * secrecyType 1 maps to OPEN_EXAM_TOPICS. A value of 0, any other value, or no detail loaded
     * maps to CLOSE_EXAM_TOPICS.
     */
    override fun getExamOpenType(): ExamTopicsOpenTypeEnum {
        val type = mWorkBean?.secrecyType ?: 0
        return if (type == 1) ExamTopicsOpenTypeEnum.OPEN_EXAM_TOPICS else ExamTopicsOpenTypeEnum.CLOSE_EXAM_TOPICS
    }

    /**
     * Only the creator sees the switch, only in state 1, and never for exam-sheet works.
     */
    fun isShowExamOpenTypeSwitch(): Boolean {
        if (workListBean != null && workListBean!!.isExamSheet) {
            return false
        }
        return if (mExamState == 1) {
            isCurrentUserCreate
        } else false
    }

    /**
     * In state 1 the creator may always view the topics, and others may view unless the type is
     * OPEN_EXAM_TOPICS, which shows a toast and denies. States 2 and 3 always allow; any other
     * state denies.
     */
    fun isReviewExamTopics(): Boolean {
        if (mExamState == 1) {
            if (isCurrentUserCreate) {
                return true
            }
            if (getExamOpenType() != ExamTopicsOpenTypeEnum.OPEN_EXAM_TOPICS) {
                return true
            }
            ToastHelper.showShort("发起老师设置了试题保密，考试开始后才可以查看试题哦")
        } else if (mExamState == 3 || mExamState == 2) {
            return true
        }
        return false
    }

    @Volatile
    private var allObjective = false
    /**
     * Decides whether every question is objective. Answer-sheet works check the scanned topics
     * from the sheet detail; other works check resource beans on a background task. Nothing
     * happens without a cached list bean.
     */
    private fun initSheetData() {
        if (workListBean == null) return
        if (workListBean!!.isSheetWork) {
            val sheetDetailModel = AnswerSheetDetailModel()
            sheetDetailModel.getSheetDetail(
                workListBean!!.scanWorkId,
                object : RequestCallback<SheetRequestBean>() {
                    // Failures are dropped, so allObjective keeps its value and hasRecording stays
                    // false.
                    override fun callbackFail(code: Int, tip: String?) {}
                    override fun onSuccess(sheetRequestBean: SheetRequestBean?) {
                        sheetRequestBean?.let {
                            hasRecording = it.hasRecording()
                            val scanTopics = it.scanTopics
                            if (scanTopics != null) {
                                // A topic clears the flag when it is not marked doNot and either
                                // its type is outside single choice, multiple choice, keyboard
                                // completion and judge, or it has no answer. For listen-write
                                // works, such a topic is skipped if it has an answer. The first
                                // match ends the loop; for example, a judge question with an empty
                                // answer clears it.
                                for (bean in scanTopics) {
                                    // 未作答标记以外，非客观题型或没有答案的题
                                    if (!bean.doNot
                                        && (bean.systemType != SheetQuestionType.CHOICE_SINGLE.value
                                                && bean.systemType != SheetQuestionType.CHOICE_MULTI.value
                                                && bean.systemType != SheetQuestionType.COMPLETION_KEYBOARD.value
                                                && bean.systemType != SheetQuestionType.JUDGE_RESULT.value
                                                || TextUtils.isEmpty(bean.answer))
                                    ) {
                                        if ((workListBean != null && workListBean!!.isListenWrite) && !TextUtils.isEmpty(
                                                bean.answer
                                            )
                                        ) {
                                            continue
                                        }
                                        allObjective = false
                                        break
                                    }
                                }
                            }
                        }
                    }
                })
        } else {
            getResourceBeanList()
        }
    }

    fun isAllObject(): Boolean {
        return allObjective
    }

    /**
     * Uses the selected class id, or -1 for all classes, and the saved tab: 0 loads the data
     * table, 1 loads the chart, and any other value loads nothing.
     */
    override fun getExamAnswerStatistic() {
        val classId = if (selectedWorkInfoClassBean != null) selectedWorkInfoClassBean!!.classId else -1L
        when (defaultChartType) {
            0 -> getExamAnswerStatisticByData(classId)
            1 -> getExamAnswerStatisticByChart(classId)
        }
    }

    /**
     * Sends the cached newErrorRate setting along with the work and class. A null response gives
     * the view null questions and 0 hand-ins.
     */
    private fun getExamAnswerStatisticByData(classId: Long) {
        examinDetailModel.getAnswerStatisticInfo(
            workListBean?.newErrorRate,
            workId,
            classId,
            object : RequestCallback<ExamAnswerResponse?>() {
                override fun onSuccess(statisticResult: ExamAnswerResponse?) {
                    mView?.updateAnswerStatisticInfo(
                        statisticResult?.questions,
                        statisticResult?.handIn ?: 0
                    )
                }

                override fun onFail(vararg messages: String) {
                    mView?.requestFailed(*messages)
                }
            })
    }

    private fun getExamAnswerStatisticByChart(classId: Long) {
        // pgType is 2 for exam works and 1 otherwise, including when no list bean is cached.
        val pgType = if (workListBean?.isExam == true) {
            2
        } else {
            1
        }
        examinDetailModel.getAnswerStatisticByChart(workId, classId, pgType, object : RequestCallback<ExamChartResponse?>() {
            override fun onSuccess(t: ExamChartResponse?) {
                // An empty question list and a failed request both clear the chart by passing
                // null.
                if (!Utils.isListEmpty(t?.questionInfos)) {
                    mView?.showChartData(t)
                } else {
                    mView?.showChartData(null)
                }
            }

            override fun onFail(vararg messages: String?) {
                super.onFail(*messages)
                mView?.showChartData(null)
            }
        })
    }

    /**
     * Prefixes a key with the work id. For example, key_exam_select_class for work 88 gives
     * 88_key_exam_select_class; a null work id leaves a leading underscore.
     */
    override fun getKey(key: String): String {
        val sb = StringBuilder()
        sb.append(if (workId == null) "" else workId).append('_')
        sb.append(key)
        return sb.toString()
    }

    /**
     * Builds the current user's class list from members whose teacher is this user and whose
     * workStep is not -1, then saves it for this work. A single class is always selected. With
     * several, the class matching the stored id is chosen; otherwise the previous selection stays.
     * Answer statistics then load on every call.
     */
    fun getClassInfo(members: List<MembersBean>?) {
        workInfoClassBeans = ArrayList()
        val userId = XhTchApplication.getXhApplication().getUserIdLong()
        var teacherSelectedClassInfo: WorkInfoClassBean? = null
        members?.forEach {
            if (it.teacherId == userId && it.workStep != -1) {
                val infoBean = WorkInfoClassBean()
                infoBean.workId = workId ?: ""
                infoBean.tableColKey = infoBean.genTableColKey(workId, it.groupId)
                infoBean.classId = it.groupId
                infoBean.className = it.groupName
                infoBean.isChecked = selectClassInfo != null && selectClassInfo == it.groupId
                infoBean.answerState = it.answerState
                infoBean.lectureSwitchType = it.lectureSwitchType
                infoBean.lesson = it.lesson
                workInfoClassBeans?.add(infoBean)
                if (selectClassInfo != null && selectClassInfo == it.groupId) {
                    teacherSelectedClassInfo = infoBean
                }
            }
        }
        if (workInfoClassBeans != null) {
            val model: IWorkClassInfoModel = WorkClassInfoModelImpl()
            model.saveWorkClassData(workId ?: "", workInfoClassBeans)
        }
        if (workInfoClassBeans != null && workInfoClassBeans!!.size == 1) {
            selectedWorkInfoClassBean = workInfoClassBeans!![0]
            // The view shows 全部 when the selected class has no name.
            mView?.setClassName(selectedWorkInfoClassBean?.className ?: "全部")
        } else {
            if (teacherSelectedClassInfo != null) {
                selectedWorkInfoClassBean = teacherSelectedClassInfo
                mView?.setClassName(
                    selectedWorkInfoClassBean?.className ?: "全部"
                )
            }
        }
        getExamAnswerStatistic()
    }

    /**
     * Set once handleMessage receives a refresh. After that, ExamCountTimer stops posting its
     * last-five-minutes refresh.
     */
    var isSendRequest = false
    /**
     * Creates but does not start a one-second countdown over remainTime. Each tick updates the
     * time text, and the finish posts a refresh message.
     */
    fun initCountTimer(startTime: Long, endTime: Long, remainTime: Long) {
        mCountDownTimer = object : CountDownTimer(remainTime, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                dealCountTime(millisUntilFinished)
            }

            override fun onFinish() {
                mGlHandler.sendMessage(getMessage(TYPE_REFRESH_EXAM))
            }
        }
    }

    /**
     * Builds a plain Message that carries only the what code.
     */
    fun getMessage(type: Int): Message {
        val message = Message()
        message.what = type
        return message
    }

    fun startTimer() {
        mCountDownTimer?.start()
    }

    fun stopTimer() {
        mCountDownTimer?.cancel()
    }

    /**
     * State 2 formats the text as time until the end; any other state formats it as time until the
     * start.
     */
    fun dealCountTime(remainTime: Long) {
        val showTip = getExamStatusText(remainTime, mExamState == 2)
        mView?.updateCountTimeShow(showTip)
    }

    /**
     * Only TYPE_REFRESH_EXAM is handled: it marks isSendRequest and asks the view to reload its
     * data.
     */
    override fun handleMessage(msg: Message?) {
        if (msg?.what == TYPE_REFRESH_EXAM) {
            isSendRequest = true
            // 刷新作业
            mView?.onRefreshData()
        }
    }

    override fun onCallbackRemind(stuBeans: MutableList<SubmitReviseDialogInfo.StuBean>, urgeType: Int) {
        // An empty selection sends no reminder.
        if (stuBeans.isEmpty()) return
        noticeUnsubmitStus(stuBeans, urgeType)
    }


    /**
     * 通知未提交作业学生
     */
    private fun noticeUnsubmitStus(unSubmitWorkStu: List<SubmitReviseDialogInfo.StuBean>, urgeType: Int) {
        // Builds a reminder push for the chosen students and sends it. Duplicate student ids
        // collapse in the set.
        mView?.showProgress("加载中")
        val stuIds: MutableSet<Long> = HashSet()
        for (stuBean in unSubmitWorkStu) {
            stuIds.add(stuBean.stuId.toLong())
        }
        if (stuIds.isEmpty()) return
        val userName: String = XhTchApplication.getXhApplication().getUserName()
        var keyword = ""
        // Only the first character of the teacher's name goes into the notice; an empty name
        // leaves the keyword empty.
        if (!TextUtils.isEmpty(userName) && userName.isNotEmpty()) {
            keyword = userName.substring(0, 1)
        }
        val listBean = DBUtil.getHomeWorkListBeanService().query(workId)
        val resources: Resources = XhTchApplication.getXhApplication().getResources()
        val noticeTitle: String = resources.getString(R.string.app_name)
        val noticeContent: String = resources.getString(R.string.notice_content)
        // Urge type 1 reads as hand in. Any other type reads as revise, followed by the subject
        // name of the cached work when one exists.
        val typeText: String = if (urgeType == 1) "上交" else "订正" + (listBean?.subjectName ?: "")
        val content: String = String.format(noticeContent, keyword, typeText, mWorkBean?.name)

        // 封装PUSH通知内容
        val pushMsg = initPushMsg(noticeTitle, content)
        // Work mode 2 is kept; any other mode, or no cached bean, sends 1.
        val workMode = if (listBean != null && listBean.workMode == 2) 2 else 1
        val bean = NoticeStuWorkBean(urgeType, workId, pushMsg, stuIds, workMode, null)

        // 发送请求，并回调
        examinDetailModel.noticeUnsubmitStus(bean, object : RequestCallback<String?>() {
            override fun onSuccess(s: String?) {
                mView?.hideProgress()
                mView?.showToast(resources.getString(if (urgeType == 1) R.string.notice_work_submit_success else R.string.notice_work_ding_success))
            }

            override fun onFail(vararg messages: String) {
                mView?.hideProgress()
                mView?.requestFailed(*messages)
            }
        })
    }

    /**
     * 初始化PUSH通知内容
     */
    private fun initPushMsg(titleMsg: String?, contentMsg: String?): String {
        val mrContext = XhTchApplication.getXhApplication().resources

        val userId = XhTchApplication.getXhApplication().userIdLong
        // The inner notice carries noticeSubmit 1, noticeDing 0, the work id and the teacher id.
        // It is serialized to JSON and nested as selfMsg inside the outer push bean, which is then
        // serialized again.
        val noticeMsgBean = NoticeMsgBean()
        noticeMsgBean.noticeSubmit = 1
        noticeMsgBean.noticeDing = 0
        noticeMsgBean.workId = workId
        noticeMsgBean.teacherId = userId
        val noticeContent = GlJsonUtil.getModelToJson(noticeMsgBean)
        val bean = WrapNoticeBean2()
        bean.iconUrl = (mrContext.getString(R.string.app_icon_url))
        bean.title = (titleMsg)
        bean.content = (contentMsg)
        bean.packageName = (mrContext.getString(R.string.stu_package_name))
        bean.resident = (0)
        bean.hasRead = (0)
        bean.userId = (userId)
        // The current user id also serves as the notify id.
        bean.notifyId = (userId)
        bean.selfMsg = (noticeContent)
        // currentTimeMillis is wall-clock time in milliseconds.
        bean.time = (System.currentTimeMillis())
        bean.msgType = (PushMsgTypeEnum.WORK_STATISTICS_NOTICE.value)
        return GlJsonUtil.getModelToJson(bean)
    }

    /**
     * 退出、撤销考试
     *
     * @param isSponsor 是否是发起老师
     */
    override fun exitExam(isSponsor: Boolean) {
        mView?.showProgress("加载中")
        // The model receives the sponsor flag with both ids. Success and failure both clear
        // progress before reporting to the view.
        examinDetailModel.cancelOrExitExam(isSponsor, workId, examId, object : RequestCallback<String?>() {
            override fun onSuccess(s: String?) {
                mView?.hideProgress()
                mView?.exitExamSuccess()
            }

            override fun onFail(vararg messages: String) {
                mView?.hideProgress()
                mView?.requestFailed(*messages)
            }
        })
    }

    /**
     * 强制收卷
     */
    override fun forceCollect() {
        mView?.showProgress("提前收卷中")
        examinDetailModel.forceCollect(examId, object : RequestCallback<String?>() {
            override fun onSuccess(t: String?) {
                mView?.hideProgress()
                // On success the countdown is cancelled and a refresh message is posted, which
                // handleMessage turns into a view reload.
                stopTimer()
                if (mExamState == 2) {
                } else {
                }
                mGlHandler.sendMessage(getMessage(TYPE_REFRESH_EXAM))
            }

            override fun onFail(vararg messages: String?) {
                mView?.hideProgress()
                mView?.requestFailed(*messages)
            }
        })
    }

    fun saveScore(score: Int?) {
        // A null score changes nothing. Otherwise the cached bean's total is updated and written
        // to the database.
        if (score == null) {
            return
        }
        workListBean?.totalScore = score
        DBUtil.getHomeWorkListBeanService().insertOrUpdate(workListBean)
    }

    /**
     * Switches the correction-answer state for one class. After the server accepts it, the class
     * table and the cached class list are updated, and progress is hidden in that local update's
     * success callback. On failure the view gets the attempted type and class back.
     */
    override fun operateAnswerState(answerType: Int, classId: Long) {
        WorkSwitchManager.operateExamAnswerState(workId, answerType, classId, object : RequestCallback<String>() {
            override fun onSuccess(t: String?) {
                val workClassInfoModel: IWorkClassInfoModel = WorkClassInfoModelImpl()
                // 同步更新数据库的信息
                workClassInfoModel.syncUpdateClassAnswerData(
                    workId,
                    answerType,
                    classId,
                    workInfoClassBeans,
                    object : RequestCallback<String>() {
                        override fun onSuccess(result: String?) {
                            mView?.hideProgress()
                        }
                    })
            }

            override fun onFail(vararg messages: String?) {
                mView?.hideProgress()
                mView?.requestFailed(*messages)
                mView?.changeClassAnswerType(answerType, classId)
            }
        })
    }

    override fun operateOpenTypeState(openTypeEnum: ExamTopicsOpenTypeEnum) {
        val secrecyType = openTypeEnum.value
        examinDetailModel.operateOpenTypeState(examId, secrecyType, object : RequestCallback<String?>() {
                override fun onSuccess(t: String?) {
                    // On success the secrecy type is stored on the work and in preferences before
                    // the toast. Type 0 reads as closed; any other value reads as opened.
                    updateOpenTypeData(secrecyType)
                    mView?.hideProgress()
                    val content = if (secrecyType == 0) "关闭" else "开启"
                    mView?.showToast("试题保密开关已$content")
                }

                override fun onFail(vararg messages: String?) {
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                    mView?.changeOpenType(openTypeEnum)
                }
            })
    }

    override fun operateMicroSwitchState(switchEnum: MicroLessonSwitchEnum, classId: Long) {
        // Falls back to work mode 2 when no detail is loaded. After the server accepts, the class
        // micro-lesson data is updated locally; on failure the view gets the attempted switch and
        // class.
        val workMode = mWorkBean?.workMode ?: 2
        WorkSwitchManager.changedMicroSwitchState(workId, workMode, switchEnum, classId, object : RequestCallback<String>() {
                override fun onSuccess(t: String?) {
                    val workClassInfoModel: IWorkClassInfoModel = WorkClassInfoModelImpl()
                    workClassInfoModel.syncUpdateClassMicroData(
                        workId,
                        switchEnum,
                        classId,
                        workInfoClassBeans,
                        object : RequestCallback<String>() {
                            override fun onSuccess(result: String?) {
                                mView?.hideProgress()
                            }
                        })
                }

                override fun onFail(vararg messages: String?) {
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                    mView?.changeClassMicroType(switchEnum, classId)
                }
            })
    }

    override fun operateMicroSpeedSwitchState(microSpeedType: Int, classId: Long) {
        // Same flow as the micro-lesson switch, carrying the speed type instead, with work mode 2
        // when no detail is loaded.
        val workMode = mWorkBean?.workMode ?: 2
        WorkSwitchManager.changedMicroSpeedSwitchState(workId, workMode, microSpeedType, classId, object : RequestCallback<String>() {
                override fun onSuccess(t: String?) {
                    val workClassInfoModel: IWorkClassInfoModel = WorkClassInfoModelImpl()
                    workClassInfoModel.syncUpdateClassMicroSpeedData(
                        workId,
                        microSpeedType,
                        classId,
                        workInfoClassBeans,
                        object : RequestCallback<String>() {
                            override fun onSuccess(result: String?) {
                                mView?.hideProgress()
                            }
                        })
                }

                override fun onFail(vararg messages: String?) {
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                    mView?.changeClassMicroSpeedType(microSpeedType, classId)
                }
            })
    }

    override fun getAnswerOfPhotoSwitchEnum(): AnswerOfPhotoSwitchEnum {
        // A missing photoSwitch maps to DEFAULT_OLD, and showAnswerOfPhotoSwitch hides the switch
        // for exactly that value.
        val photoSwitch = workListBean?.photoSwitch ?: AnswerOfPhotoSwitchEnum.DEFAULT_OLD.value
        return AnswerOfPhotoSwitchEnum.valuesOf(photoSwitch)
    }

    override fun showAnswerOfPhotoSwitch(): Boolean {
        return getAnswerOfPhotoSwitchEnum() != AnswerOfPhotoSwitchEnum.DEFAULT_OLD
    }

    fun getOverdueSwitchEnum(): AnswerOfPhotoSwitchEnum {
        val overdueSwitch = workListBean?.overdueSwitch ?: AnswerOfPhotoSwitchEnum.DEFAULT_OLD.value
        return AnswerOfPhotoSwitchEnum.valuesOf(overdueSwitch)
    }

    override fun operateAnswerOfPhotoState(
        isClickOverdueSwitch: Boolean,
        answerOfPhotoEnum: AnswerOfPhotoSwitchEnum,
        overdueSwitchEnum: AnswerOfPhotoSwitchEnum,
        overdueTime: Long,
        successBlock: () -> Unit
    ) {
        // Delegates to WorkSwitchManager with two blocks. The first runs the caller's successBlock
        // and returns the cached bean; the second passes the attempted switch pair back to the
        // view.
        val workMode = mWorkBean?.workMode ?: 2
        WorkSwitchManager.onChangeAnswerOfPhotoState(mView,
            workId,
            workMode,
            isClickOverdueSwitch,
            answerOfPhotoEnum,
            overdueSwitchEnum,
            overdueTime,
            { _, _ ->
                successBlock()
                workListBean
            },
            {
                mView?.changeAnswerOfPhotoOpenType(isClickOverdueSwitch, answerOfPhotoEnum, overdueSwitchEnum)
            })
    }

    fun getWorkMode(): Int {
        // Work mode 2 when no bean is cached.
        return workListBean?.workMode ?: 2
    }

    fun isSheetWork(): Boolean {
        // Defaults to true when no bean is cached.
        return workListBean?.isSheetWork ?: true
    }

    fun showOverdueRecordingSwitch(): Boolean {
        return hasRecording
    }

    fun getOverdueRecordingSwitchEnum(): AnswerOfPhotoSwitchEnum {
        // A missing lateRecording value maps to DEFAULT_OLD.
        val lateRecording = workListBean?.lateRecording ?: AnswerOfPhotoSwitchEnum.DEFAULT_OLD.value
        return AnswerOfPhotoSwitchEnum.valuesOf(lateRecording)
    }

    fun getShowAiSwitchEnum(): AnswerOfPhotoSwitchEnum {
        // A missing showAi value maps to DEFAULT_OLD.
        val show = workListBean?.showAi ?: AnswerOfPhotoSwitchEnum.DEFAULT_OLD.value
        return AnswerOfPhotoSwitchEnum.valuesOf(show)
    }

    fun showAiSwitch(): Boolean {
        // Only openAi 1 shows the AI switch.
        return workListBean != null && workListBean!!.openAi == 1
    }

    fun operateOverdueRecordingState(switchEnum: AnswerOfPhotoSwitchEnum) {
        // Takes the work mode from the detail (2 when absent), whereas operateShowAiState reads it
        // from the cached bean.
        val workMode = mWorkBean?.workMode ?: 2
        WorkSwitchManager.onChangeOverdueRecordingState(mView, workId, workMode, switchEnum,
            { workListBean },
            { mView?.changeOverdueRecordingOpenType(switchEnum) })
    }

    fun operateShowAiState(switchEnum: AnswerOfPhotoSwitchEnum?) {
        val workMode = getWorkMode()
        // Callers must pass a non-null switch; the !! throws otherwise.
        val showAiEnum = switchEnum!!
        WorkSwitchManager.onChangeShowAiState(mView, workId, workMode, showAiEnum,
            { workListBean },
            { mView?.changeShowAiType(showAiEnum) })
    }

    fun showPublishAnswerSwitch(): Boolean {
        // Only in state 3.
        return mExamState == 3
    }

    /**
     * publishAnswer holds either a plain switch value or a time in seconds. A known enum value is
     * used as is. Otherwise the value times 1000 is tested with isDateTime: a match means OPEN
     * with that time in ms, and anything else means CLOSE. A null value counts as DEFAULT_OLD.
     */
    fun getPublishAnswerSwitchEnum(): SwitchOperateDataBean {
        val answer: Long? = workListBean?.publishAnswer
        val answerValue = answer ?: AnswerOfPhotoSwitchEnum.DEFAULT_OLD.value.toLong()
        val switchState: Int
        val dateTime: Long?
        if (AnswerOfPhotoSwitchEnum.containValue(answerValue)) {
            switchState = answerValue.toInt()
            dateTime = null
        } else {
            val answerTime = answerValue * 1000
            val time = answerTime.isDateTime()
            if (time) {
                switchState = AnswerOfPhotoSwitchEnum.OPEN.value
                dateTime = answerTime
            } else {
                switchState = AnswerOfPhotoSwitchEnum.CLOSE.value
                dateTime = null
            }
        }
        return SwitchOperateDataBean(AnswerOfPhotoSwitchEnum.valuesOf(switchState), dateTime)
    }

    fun operateReviseState(emendOpenState: Int, onFailBlock: () -> Unit) {
        val workMode = mWorkBean?.workMode ?: 2
        // On success, emendOpenState and studentCorrect both take the new value and the bean is
        // saved. The view refreshes its revise state only for works that are not exam sheets and
        // whose end time has passed. On failure the caller's block runs after the error is shown.
        WorkSwitchManager.operateReviseState(workId, workMode, emendOpenState, object : RequestCallback<String>() {
                override fun onSuccess(t: String?) {
                    workListBean?.emendOpenState = emendOpenState
                    workListBean?.studentCorrect = emendOpenState
                    DBUtil.getHomeWorkListBeanService().insertOrUpdate(workListBean)
                    if (workListBean != null && workListBean!!.isExamSheet) {
                        return
                    }
                    if ((workListBean?.endTime ?: 0L) < System.currentTimeMillis()) {
                        mView?.changeReviseState()
                    }
                }

                override fun onFail(vararg messages: String?) {
                    mView?.requestFailed(*messages)
                    onFailBlock.invoke()
                }
            })
    }

    fun operateExcellentState(excellentState: Int, onFailBlock: () -> Unit) {
        val workMode = mWorkBean?.workMode ?: 2
        // Same flow as operateReviseState, storing the new value as showBoard.
        WorkSwitchManager.operateExcellentState(workId, workMode, excellentState, object : RequestCallback<String>() {
                override fun onSuccess(t: String?) {
                    workListBean?.showBoard = excellentState
                    DBUtil.getHomeWorkListBeanService().insertOrUpdate(workListBean)
                    if (workListBean != null && workListBean!!.isExamSheet) {
                        return
                    }
                    if ((workListBean?.endTime ?: 0L) < System.currentTimeMillis()) {
                        mView?.changeReviseState()
                    }
                }

                override fun onFail(vararg messages: String?) {
                    mView?.requestFailed(*messages)
                    onFailBlock.invoke()
                }
            })
    }

    /**
     * Splits ms into days, hours, minutes and seconds. Before the start it shows the two largest
     * non-zero units: 90061000 ms gives 1天1小时后开始, 5400000 ms gives 1小时30分钟后开始, and under an hour
     * it shows minutes and seconds. Once started it shows total minutes, so 5400000 ms gives
     * 90分钟0秒后结束.
     */
    private fun getExamStatusText(ms: Long, isStarted: Boolean): String {
        val day = 24 * 60 * 60 * 1000L
        val days = ms / day
        val hourRemain = ms - days * day
        val hour = 60 * 60 * 1000L
        val hours = hourRemain / hour
        val minuteRemain = hourRemain - hours * hour
        val minute = 60 * 1000L
        val minutes = minuteRemain / minute
        val seconds = (minuteRemain - minutes * minute) / 1000
        return if (!isStarted) {
            if (days > 0) {
                if (hours > 0) {
                    String.format("%s天%s小时后开始", days, hours)
                } else {
                    String.format("%s天后开始", days)
                }
            } else {
                if (hours > 0) {
                    if (minutes > 0) {
                        String.format("%s小时%s分钟后开始", hours, minutes)
                    } else {
                        String.format("%s小时后开始", hours)
                    }
                } else {
                    String.format("%s分钟%s秒后开始", minutes, seconds)
                }
            }
        } else String.format("%s分钟%s秒后结束", ms / minute, seconds)
    }

    private fun updateOpenTypeData(secrecyType: Int) {
        // Keeps the in-memory work and a preference value in step with the new secrecy type. The
        // preference uses one fixed key shared by all works.
        mWorkBean?.secrecyType = (secrecyType)
        ConstConfigHelper.asyncPutValue("ExamsecrecyType", secrecyType)
    }

    /**
     * Skips the request when the new total equals the loaded one; a null total with no detail
     * loaded also counts as equal. On success the local total is updated (null becomes 0) and the
     * view reloads. On failure the server tip is toasted.
     */
    override fun changeTotalScore(totalScore: Int?) {
        // 校验分数跟原数据比较不一样，才修改，一样就不修改
        if (totalScore == mWorkBean?.totalScore) {
            mView?.showToast("修改前后分数一样，无需修改")
            return
        }
        mView?.showProgress("修改中")
        examinDetailModel.changeTotalScore(examId, totalScore, object : RequestCallback<String?>() {
            override fun onSuccess(json: String?) {
                super.onSuccess(json)
                if (workListBean != null) {
                    val workId = workListBean?.workId
                    DBUtils.updateHomeWorkListTotal(workId, totalScore ?: 0)
                }
                mView?.onRefreshData()
                mView?.hideProgress()
            }

            override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                super.onFail(code, msg, httpMsg, tip)
                ToastHelper.showShort(tip)
                mView?.hideProgress()
            }
        })
    }

    override fun updateChartTabStatus(tab: Int) {
        defaultChartType = tab
        // Saves the tab per work under exam_chart_new_type_<workId>, the key init reads back. It
        // does not reload statistics.
        val spKey = String.format("exam_chart_new_type_%s", workId)
        ConstConfigHelper.putValue(spKey, defaultChartType)
    }

    fun getWorkVersion(): Int {
        // Falls back to WORK_3_0 when no bean is cached.
        return workListBean?.workVersion ?: WorkVersion.WORK_3_0
    }

    fun getWorkEmendVersionFlag(): Int {
        // Falls back to 2 when no bean is cached.
        return workListBean?.newCorrectEmendVersionFlag ?: 2
    }

    override fun updateExamControlStatus(isOpen: Boolean) {
        examinDetailModel.updateExamControl(
            isOpen,
            object : RequestCallback<String?>() {

                override fun onSuccess(json: String?) {
                    // Success reports the requested state back to the view.
                    mView?.updateControlSuccess(isOpen)
                }

                override fun onFail(vararg messages: String) {
                    mView?.requestFailed(*messages)
                }
            })
    }

    override fun deleteWork() {
        // A null exam id is reported by toast and nothing is sent. Success goes through the same
        // view exit path as exitExam.
        if (examId == null) {
            mView?.showToast("考试Id不能为空")
            return
        }
        mView?.showProgress("加载中")
        examinDetailModel.deleteExam(examId!!, object : RequestCallback<String?>() {
            override fun onSuccess(json: String?) {
                mView?.hideProgress()
                mView?.exitExamSuccess()
            }

            override fun onFail(vararg messages: String) {
                mView?.hideProgress()
                mView?.requestFailed(*messages)
            }
        })
    }

    override fun changeExamOpenSate(isOpen: Boolean, attendType: Int) {
        if (examId == null) {
            mView?.showToast("考试Id不能为空")
            return
        }
        examinDetailModel.changeExamOpenSate(examId!!, isOpen, attendType, object : RequestCallback<String?>() {
                // On success the server message is toasted, and attendType and signState are
                // updated locally: signState becomes 1 for open and 2 for closed.
                override fun onSuccess(json: String?) {
                    mView?.showToast(json)
                    mWorkBean?.attendType = (attendType)
                    mWorkBean?.signState = (if (isOpen) 1 else 2)
                    mView?.updateView(isOpen)
                }

                override fun onFail(vararg messages: String?) {
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                }
            })
    }

    /**
     * Sends the chosen correction mode only when it differs from the cached one. Class mode
     * compares the type; person mode also compares the teacher id; question mode compares each
     * question's teacher and whether every old question is still present. Success writes mode,
     * teacher and questions into the cached bean and database. The view is told only after the end
     * time has passed.
     */
    override fun checkCorrectState() {
        val examCorrectType = currentType
        var teacher: TeacherData? = null
        var teacherQuestions: List<TeacherData>? = null
        when (currentType) {
            ExamCorrectTypeEnum.CORRECT_CLASS -> {
                if (workListBean != null && workListBean!!.examCorrectType == currentType.value) {
                    return
                }
                teacher = null
                teacherQuestions = null
            }

            ExamCorrectTypeEnum.CORRECT_PERSON -> {
                if (workListBean != null && workListBean!!.examCorrectType == currentType.value) {
                    if (current?.teacherId == workListBean?.teacher?.teacherId) {
                        return
                    }
                }
                if (current != null) {
                    // With no teacher picked, person mode sends a null teacher and an empty
                    // question list.
                    teacher = TeacherData("", null, current?.teacherId, current?.teacherName)
                }
                teacherQuestions = arrayListOf()
            }

            ExamCorrectTypeEnum.CORRECT_QUESTION -> {
                if (workListBean != null && workListBean!!.examCorrectType == currentType.value) {
                    val oldList = workListBean?.teacherQuestions
                    if (!oldList.isNullOrEmpty()) {
                        val oldQuestionMap = LinkedHashMap<String?, Long?>()
                        oldList.forEach {
                            // An old question with no teacher is stored as 0, so it matches only a
                            // new entry whose teacher id is 0.
                            oldQuestionMap[it.questionId] = it.teacherId ?: 0
                        }
                        // Counts old questions not matched in the new list. For example, old A and
                        // B with new A under the same teacher leaves 1, so the change is sent.
                        var deleteQuestionNum = oldQuestionMap.size // 被删除的题目
                        var newTeacherSelect = false // 是否修改了老一批批改的老师
                        questionDatas.forEach {
                            if (it.teacherId != oldQuestionMap[it.questionId]) {
                                newTeacherSelect = true
                            } else { // 选过批改老师的添加过这个题目
                                deleteQuestionNum -= 1
                            }
                        }
                        if (!newTeacherSelect && deleteQuestionNum == 0) {
                            return
                        }
                    }
                }
                teacher = null
                teacherQuestions = questionDatas
            }
        }
        mView?.showProgress("批改类型更改中")
        // The work id falls back to the cached bean's work id, then to an empty string.
        examinDetailModel.changeExamCorrectType(examCorrectType.value, teacher, teacherQuestions, workId
                ?: workListBean?.workId
                ?: "", object : RequestCallback<String?>() {

                override fun onSuccess(json: String?) {
                    super.onSuccess(json)
                    mView?.hideProgress()
                    workListBean?.examCorrectType = examCorrectType.value
                    workListBean?.teacher = teacher
                    workListBean?.teacherQuestions = teacherQuestions
                    DBUtil.getHomeWorkListBeanService().insertOrUpdate(workListBean)
                    if ((workListBean?.endTime ?: 0L) < System.currentTimeMillis()) {
                        mView?.handleCorrectState()
                    }
                }

                override fun onFail(vararg messages: String?) {
                    super.onFail(*messages)
                    mView?.hideProgress()
                }
            })
    }

    override fun detach() {
        try {
            // Removes the pending registration-close runnable before the base detach, so it no
            // longer fires for this presenter.
            XhTchApplication.mMainHandler.removeCallbacks(run)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.detach()
    }

    /**
     * Runs on the Task executor. A null resource list ends the task with the flag unchanged. Leaf
     * questions are checked directly and parents through each child; any non-objective question
     * clears allObjective, and the loop continues past the first match.
     */
    private fun getResourceBeanList() {
        Task.getInstance().executor {
            // Title filtering depends on the work mode, which defaults to 1.
            val isFilterTitle: Boolean = TopicUtils.isFilterTitle(workListBean?.workMode ?: 1)
            val beenWithSource = TopicUtils.getResourceBeenWithSource(workId,
                true, null, isFilterTitle, { false }, { false }) ?: return@executor
            for (bean in beenWithSource) {
                val list = bean?.childList
                if (Utils.isListEmpty(list)) {
                    val info = bean?.getmQuestionInfo()
                    val answers = bean?.getmQuestionAnswers()
                    if (!HomeworkSupport.isObjectiveQuestion(info, answers)) {
                        allObjective = false
                    }
                    continue
                }
                for (resourceBean in list!!) {
                    if (!HomeworkSupport.isObjectiveQuestion(
                            resourceBean.getmQuestionInfo(),
                            resourceBean?.getmQuestionAnswers()
                        )
                    ) {
                        allObjective = false
                    }
                }
            }
        }
    }

    fun modifyAttachments(attachments: List<AttachData>) {
        // Uploads the edited attachment list for this work, with work mode defaulting to 1. The
        // result is only shown as a toast.
        mView?.showProgress("更新附件中")
        CommonModel.motifyAttachMents(attachments, workListBean?.workMode
                ?: 1, workId, object : RequestCallback<String>() {
                override fun onSuccess(s: String?) {
                    super.onSuccess(s)
                    mView?.hideProgress()
                    mView?.showToast("更新附件成功")
                }

                override fun onFail(vararg messages: String?) {
                    super.onFail(*messages)
                    mView?.hideProgress()
                    mView?.showToast("更新附件失败")
                }
            })
    }

    /**
     * 首次获取作业卷详情
     */
    fun shareToSchool(state: Int) {
        mView?.showProgress("分享到学校。。。")
        // The work-volume detail is fetched once and kept in data. State 0 passes it to the view
        // for sharing; any other state first checks confidentiality and then shares to the school.
        if (data == null) {
            examinDetailModel.getWorkRollDetailBean(workListBean?.workVolumeId ?: "", object : RequestCallback<WorkRollDetail>() {
                override fun onSuccess(workRollDetailBean: WorkRollDetail?) {
                    super.onSuccess(workRollDetailBean)
                    data = workRollDetailBean
                    if (state == 0) {
                        mView?.hideProgress()
                        mView?.shareToArespunc(data!!)
                    } else {
                        checkWorkVolumeCanLook()
                    }
                }

                override fun onFail(vararg messages: String?) {
                    super.onFail(*messages)
                    ToastHelper.showShort("挂载微课失败")
                    mView?.hideProgress()
                }
            })
        } else {
            if (state == 0) {
                mView?.hideProgress()
                mView?.shareToArespunc(data!!)
            } else {
                checkWorkVolumeCanLook()
            }
        }
    }

    private fun checkWorkVolumeCanLook() {
        // A result of 1 blocks the share with a toast. Any other value, including null, goes on to
        // onSchoolShare.
        examinDetailModel.checkWorkVolumeCanLook(data?.workVolumeId
                ?: "", object : RequestCallback<Int?>() {
                override fun onSuccess(integer: Int?) {
                    super.onSuccess(integer)
                    if (integer == 1) {
                        ToastHelper.showShort("保密试卷不支持分享")
                        mView?.hideProgress()
                        return
                    }
                    onSchoolShare()
                }

                override fun onFail(vararg messages: String?) {
                    super.onFail(*messages)
                    ToastHelper.showShort("获取作业卷保密状态失败")
                    mView?.hideProgress()
                }
            })
    }

    private fun onSchoolShare() {
        // Reached only after shareToSchool has set data.
        examinDetailModel.onSchoolShare(data!!, object : RequestCallback<String?>() {
                override fun onSuccess(s: String?) {
                    super.onSuccess(s)
                    ToastHelper.showShort("调用本校分享接口成功")
                    mView?.hideProgress()
                }

                override fun onFail(vararg messages: String?) {
                    super.onFail(*messages)
                    ToastHelper.showShort("调用本校分享接口失败")
                    mView?.hideProgress()
                }
            })
    }

    override fun getShowDayOrHour(startTime: Long): Boolean {
        // True when the value exceeds one day in ms (86400000).
        return startTime > 1000 * 60 * 60 * 24
    }

    companion object {
        /**
         * Intent extra keys read in init.
         */
        const val EXAM_EXAM_ID = "exam_exam_Id"
        const val EXAM_WORK_ID = "exam_work_Id"
        const val EXAM_SPONSOR_ID = "exam_sponsor_Id"
        /**
         * Refresh message code posted by the timers and forceCollect and handled in handleMessage.
         */
        const val TYPE_REFRESH_EXAM = 0
    }

    /**
     * Runs after every property initializer, because it comes last. The fields it assigns keep the
     * values set here.
     */
    init {
        workId = intent.getStringExtra(EXAM_WORK_ID)
        sponsorId = intent.getLongExtra(EXAM_SPONSOR_ID, 0L)
        examId = intent.getStringExtra(EXAM_EXAM_ID)

        val spKey = String.format("exam_chart_new_type_%s", workId)
        defaultChartType = ConstConfigHelper.getIntValue(spKey)

        workListBean = DBUtil.getHomeWorkListBeanService().query(workId)
        val currentUserId = XhTchApplication.getXhApplication().getUserIdLong()
        // sponsorId is 0 when the extra is missing, so the user counts as creator only if their id
        // equals the passed id.
        isCurrentUserCreate = sponsorId != null && currentUserId == sponsorId

        // Answer-sheet works keep the default class mode. Other works restore the mode, teacher
        // and question assignments from the cached bean, and an unknown correctType matches no
        // branch and keeps the defaults.
        if (workListBean != null && !workListBean!!.isSheetWork) {
            val correctType = workListBean?.examCorrectType
            when (correctType) {
                ExamCorrectTypeEnum.CORRECT_CLASS.value -> {
                    currentType = ExamCorrectTypeEnum.CORRECT_CLASS
                    current = null
                    questionDatas = arrayListOf()
                }

                ExamCorrectTypeEnum.CORRECT_PERSON.value -> {
                    currentType = ExamCorrectTypeEnum.CORRECT_PERSON
                    workListBean?.teacher?.teacherId?.let {
                        current = MembersBean()
                        current?.let {
                            it.teacherId = workListBean?.teacher?.teacherId
                            it.teacherName = workListBean?.teacher?.teacherName
                        }
                    }
                    questionDatas = arrayListOf()
                }

                ExamCorrectTypeEnum.CORRECT_QUESTION.value -> {
                    currentType = ExamCorrectTypeEnum.CORRECT_QUESTION
                    current = null
                    questionDatas = workListBean?.teacherQuestions ?: arrayListOf()
                }
            }
        }

        val keySet: MutableSet<String> = LinkedHashSet()
        keySet.add(getKey("key_exam_select_class"))
        keySet.add("microLessonMasterSwitch")
        // The read is asynchronous, so getClassInfo may run before selectClassInfo is set.
        ConstConfigHelper.asyncGetValues(keySet, object : RequestCallback<Map<String, String>?>() {
            override fun onSuccess(map: Map<String, String>?) {
                if (map != null && !map.isEmpty()) {
                    val key = getKey("key_exam_select_class")
                    val selectClassId = map[key]
                    // A missing stored id becomes -1.
                    selectClassInfo =
                        if (!TextUtils.isEmpty(selectClassId)) NumberUtil.toLong(selectClassId) else -1L
                    val microLessonSwitch = map["microLessonMasterSwitch"]
                    microLessonMasterSwitchEnum =
                        if (!TextUtils.isEmpty(microLessonSwitch)) {
                            // Exam-sheet works always use CONTROLLED_BY_ANSWER; others map the
                            // stored number through valueOf.
                            if (workListBean != null && workListBean!!.isExamSheet) MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER else MicroLessonMasterSwitchEnum.Companion.valueOf(
                                NumberUtil.toInt(microLessonSwitch)
                            )
                        } else {
                            MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER
                        }
                } else {
                    selectClassInfo = -1L
                    microLessonMasterSwitchEnum = MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER
                }
            }
        })
        // Set before the checks are started. The checks only ever set it to false, never back to
        // true.
        allObjective = true
        initSheetData()
    }

}
