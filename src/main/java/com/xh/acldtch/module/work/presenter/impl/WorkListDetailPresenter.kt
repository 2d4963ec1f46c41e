/*
 * Drives a teacher's homework-detail screen: it loads the homework's summary, question list and
 * per-class switches, and turns the teacher's score edits into a saved total and, optionally, a
 * re-upload of correction results. Intent extras supply the homework bean; when that bean is
 * absent, initWorkData first fetches it, then fills the header, loads the switches and requests
 * the question list through the model. RequestCallbackImpl ends both the list load and the score
 * save: it clears the in-flight flags, shows the list and rebuilds the score title. Score editing
 * runs calScore, then checkSaveScoreDialog, saveScore and, if needed, upload. The switch methods
 * each make a server call, then a local update, and undo the view's toggle on failure.
 */
package com.xh.acldtch.module.work.presenter.impl

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.xh.acldlib.bean.UpdatedQuestionBean
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.score.Convert
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.bean.SwitchOperateDataBean
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.eventbus.AllCorrectSuccessEvent
import com.xh.acldtch.manager.TopicScoreManager
import com.xh.acldtch.manager.WorkSwitchManager
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.book.bean.CatalogQuestionBean
import com.xh.acldtch.module.book.model.impl.CommonModel
import com.xh.acldtch.module.book.support.HomeworkSupport
import com.xh.acldtch.module.minefragment.common.MicroLessonMasterSwitchEnum
import com.xh.acldtch.module.work.bean.HandWritingScoreBean
import com.xh.acldtch.module.work.bean.WorkInfoClassBean
import com.xh.acldtch.module.work.model.IWorkListDetailModel
import com.xh.acldtch.module.work.model.impl.WorkClassInfoModelImpl
import com.xh.acldtch.module.work.model.impl.WorkListDetailModel
import com.xh.acldtch.module.work.presenter.IWorkListDetailPresenter
import com.xh.acldtch.module.work.ui.IWorkListDetailView
import com.xh.acldtch.module.work.v4.model.impl.AllCorrectModelV4
import com.xh.acldtch.module.work.widget.DataUtils
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.acldtch.utils.TopicUtils
import com.pribelio.component.base.utils.Task
import com.pribelio.component.base.wrapper.isDateTime
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale

/**
 * Presenter for the detail screen; the view is reached through the inherited mView, which can be
 * null, so every view call is null-guarded.
 */
class WorkListDetailPresenter(context: Context, intent: Intent?) : AbstractWorkInfoPresenter<IWorkListDetailView?>(context),
    IWorkListDetailPresenter {
    /**
     * Topic id taken from the launching intent; readable from outside but only set here.
     */
    var topicId: String?
        private set
    /**
     * When true, the cancel-score view is never shown by initWorkData.
     */
    var isReview: Boolean
    internal var workId: String?
    var homeWorkListBean: HomeWorkListBean?
        private set
    /**
     * Homework total score used as the target for scaling; stays at 100 until a bean supplies
     * totalScore, and saveScore replaces it with the saved total.
     */
    private var workTotalScore: Int
    /**
     * Model bound to this homework id; it holds the loaded question list, per-topic scores and
     * question ids that the scoring methods read.
     */
    private val detailModel: IWorkListDetailModel
    /**
     * Per-class switch data, filled by getClassInfoData after the class micro-lesson switch
     * request ends, whether it succeeds or fails; the switch methods pass it to local updates.
     */
    var workInfoClassBeans: List<WorkInfoClassBean>? = null
        private set
    /**
     * Set by saveScore to block a second save; cleared only in RequestCallbackImpl, which
     * saveScore also hands to the model.
     */
    private var isRequestSaveScore = false
    /**
     * Set by getData to block overlapping list loads; cleared in RequestCallbackImpl.
     */
    private var isRequesting = false
    /**
     * Sum of topic scores, with handwritten overrides, from the last calScore; saveScore rounds it
     * into the saved total.
     */
    private var totalTopicScore: Long = 0
    /**
     * True once the loaded question total differs from the homework total, meaning the sum is
     * scaled to the homework total. setScoreTextTitle can only turn it on, so once true it stays
     * true.
     */
    private var hasDefaultScore = false
    /**
     * Starts true; the background scan in getResourceBeanList clears it if any question is not
     * objective.
     */
    private var allObjective = true

    /**
     * 微课主开关
     */
    var microLessonMasterSwitchEnum: MicroLessonMasterSwitchEnum = MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER
        /**
         * Changed only by getValues; if that request never succeeds, the default
         * CONTROLLED_BY_ANSWER remains.
         */
        private set

    init {
        // Any of these extras may be missing; a missing bean makes initWorkData fetch it instead.
        workId = intent?.getStringExtra("WorkId")
        topicId = intent?.getStringExtra("TopicId")
        isReview = intent?.getBooleanExtra("intent_review", false) ?: false
        homeWorkListBean = intent?.getSerializableExtra("intent_bean") as HomeWorkListBean?
        workTotalScore = 100
        detailModel = WorkListDetailModel(workId.orEmpty())
    }

    /**
     * Work mode of the bean, falling back to 1 when the bean is not loaded yet.
     */
    val workMode: Int
        get() = homeWorkListBean?.workMode ?: 1

    /**
     * 更新作业列表中的总分
     */
    fun updateWorkListTotalScore(workTotalScore: Int) {
        // Changes only the in-memory bean; workTotalScore and the database row are left as they
        // are.
        homeWorkListBean?.totalScore = workTotalScore
    }

    /**
     * Both branches fill the same header: optional flag, question count, total score and name.
     * Answer and micro-switch data load only when the homework is not an exam and its workFlag is
     * not 3. The list is then requested from the bean's contentUrl. getResourceBeanList runs right
     * away, without waiting for the async fetch.
     */
    override fun initWorkData() {
        if (homeWorkListBean == null) {
            detailModel.asyncInfoClassData(object : RequestCallback<HomeWorkListBean>() {
                override fun onSuccess(data: HomeWorkListBean?) {
                    homeWorkListBean = data
                    val needOptional = homeWorkListBean?.needOptional() ?: false
                    mView?.setNeedOptional(needOptional)
                    val workNumText = String.format(
                        XhTchApplication.getXhApplication()!!.getString(R.string.item_work),
                        data?.topicNum ?: 0
                    )
                    // The fetched total becomes the scaling target; a null bean keeps 100.
                    workTotalScore = data?.totalScore ?: 100
                    val scoreText = String.format(
                        Locale.getDefault(),
                        XhTchApplication.getXhApplication()!!.getString(R.string.total_score),
                        ScoreUtil.getScoreText(workTotalScore.toLong())
                    )
                    val workName = data?.name ?: ""
                    mView?.setWorkInfo(workName, workNumText, scoreText)
                    val isExam: Boolean = homeWorkListBean?.isExam ?: false
                    // Exams and workFlag 3 hide the answer controls and skip the switch requests.
                    val canShow = !(data != null && data.workFlag == 3)
                            && !isExam
                    if (canShow) {
                        getValues()
                        getMicroSwitchOfWork()
                    }
                    mView?.setAnswerStatus(canShow)
                    // Cancel-score view shows for non-exams, or for exams where this teacher is
                    // the sponsor, and never in review mode.
                    if ((data == null || !data.isExam || data.isSponsor)
                        && !isReview
                    ) {
                        mView?.showCancelScoreView(canShow, true)
                    }
                    // List load starts here, so RequestCallbackImpl sees the workTotalScore just
                    // set.
                    getData(data?.contentUrl)
                }
            })
        } else {
            val needOptional = homeWorkListBean?.needOptional() ?: false
            mView?.setNeedOptional(needOptional)
            val workNumText = String.format(
                XhTchApplication.getXhApplication()!!.getString(R.string.item_work),
                homeWorkListBean?.topicNum ?: 0
            )
            workTotalScore = homeWorkListBean?.totalScore ?: 100
            val scoreText = String.format(
                Locale.getDefault(), XhTchApplication.getXhApplication()!!.getString(R.string.total_score),
                ScoreUtil.getScoreText(workTotalScore.toLong())
            )
            val isExam: Boolean = homeWorkListBean?.isExam ?: false
            val workName = homeWorkListBean?.name ?: ""
            mView?.setWorkInfo(workName, workNumText, scoreText)
            // Same rule as the fetched branch: hidden for exams or workFlag 3.
            val canShow = !(isExam || homeWorkListBean != null && homeWorkListBean!!.workFlag == 3)
            if (canShow) {
                getValues()
                getMicroSwitchOfWork()
            }
            // This branch passes false, unlike the fetched branch, which passes canShow.
            mView?.setAnswerStatus(false)
            // 考试中只有发起者可以设置分数
            if (!(homeWorkListBean?.isExam ?: false && !homeWorkListBean!!.isSponsor) && !isReview) {
                mView?.showCancelScoreView(canShow, true)
            }
            getData(homeWorkListBean?.contentUrl)
        }
        // Starts the objective-question scan on a background executor.
        getResourceBeanList()
    }

    /**
     * 微课主开关
     */
    private fun getValues() {
        // Only the master switch key is requested; the map is read back by that same key.
        val sets: MutableSet<String> = LinkedHashSet()
        sets.add("microLessonMasterSwitch") //微课主开关
        ConstConfigHelper.asyncGetValues(sets, object : RequestCallback<Map<String?, String?>?>() {
            override fun onSuccess(data: Map<String?, String?>?) {
                // An empty or missing map, or a blank value, keeps CONTROLLED_BY_ANSWER; any other
                // value is parsed as an int and mapped to the enum.
                microLessonMasterSwitchEnum = if (data != null && !data.isEmpty()) {
                    val microLessonMasterSwitch = data["microLessonMasterSwitch"]
                    if (microLessonMasterSwitch.isNullOrEmpty()) {
                        MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER
                    } else {
                        MicroLessonMasterSwitchEnum.Companion.valueOf(
                            NumberUtil.toInt(
                                microLessonMasterSwitch
                            )
                        )
                    }
                } else {
                    MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER
                }
            }
        })
    }

    private fun getClassInfoData() {
        // Synchronous local query keyed by workId; it replaces the whole list.
        workInfoClassBeans = WorkClassInfoModelImpl().queryWorkClassData(workId)
    }

    /**
     * 获取作业中的班级微课开关
     */
    override fun getMicroSwitchOfWork() {
        // Requests the class micro switches for this homework. Class data is then read from local
        // storage on both outcomes, and a failure also reports its messages to the view.
        WorkSwitchManager.getMicroSwitchOfWork(
            workId,
            homeWorkListBean?.workMode ?: 1,
            object : RequestCallback<String>() {
                override fun onSuccess(data: String?) {
                    getClassInfoData()
                }

                override fun onFail(vararg messages: String?) {
                    mView?.requestFailed(*messages)
                    getClassInfoData()
                }
            })
    }

    /**
     * 能否设置分数
     */
    override fun canSetScore(): Boolean {
        // Score setting is allowed only once the model holds at least one topic resource.
        return !detailModel.getTopicResourceBean().isEmpty()
    }

    /**
     * 取消设置分数.
     */
    override fun onClickCancelSetScore() {
        // Resets the view with the same visibility rule initWorkData uses; saveScore also calls
        // this after a successful save.
        val isExam: Boolean = homeWorkListBean?.isExam ?: false
        val canShowAnswer = (homeWorkListBean == null || homeWorkListBean!!.workFlag != 3) && !isExam
        mView?.setAnswerStatus(canShowAnswer)
        mView?.showCancelScoreView(canShowAnswer, true)
    }

    /**
     * 计算题目总分数
     */
    override fun calScore(handWritingScoreBean: Map<String, HandWritingScoreBean>) {
        // Starts from the model's per-topic scores and replaces each with the teacher's
        // handwritten score when one exists for the same topic id. For example, default 5 with a
        // written 8 counts as 8, but a written 0 keeps the default 5. Topics only in the
        // handwritten map are ignored.
        val topicScoreMap = detailModel.getTopicScoresMap()
        totalTopicScore = 0
        for ((key, value) in topicScoreMap) {
            var score: Long
            val bean = handWritingScoreBean[key]
            score = value
            if (bean != null && TextUtils.equals(key, bean.topicId) && bean.writeScore != null) {
                if (bean.writeScore == null || bean.writeScore != 0L) {
                    score = bean.writeScore!!
                }
            }
            totalTopicScore += score
        }
        // Normalised before it is shown and before the 300 cap check.
        totalTopicScore = Convert.format(totalTopicScore)
        mView?.setTopicTotalScore(totalTopicScore)
        // Over the cap, the title is left alone and only the toast appears.
        if (!isExceedMaxScore) { //isExceedMaxScore内部有进行toast提示
            setScoreTextTitle(totalTopicScore, true)
        }
    }

    /**
     * Has side effects: each read normalises totalTopicScore and, when it exceeds the normalised
     * 300, shows a toast. Callers rely on that toast instead of showing their own.
     */
    private val isExceedMaxScore: Boolean
        private get() {
            totalTopicScore = Convert.format(totalTopicScore)
            if (totalTopicScore > Convert.format(300L)) {
                ToastHelper.showShort("总分不得超过300分")
                return true
            }
            return false
        }

    private val isCorrected: Boolean
        private get() = homeWorkListBean?.isCorrected ?: false

    /**
     * Decides whether a save must warn that correction results need re-uploading. With no edits it
     * only toasts, and above the cap it stops silently after isExceedMaxScore's toast. Otherwise
     * it asks TopicScoreManager whether the edited topics already have correction results.
     */
    override fun checkSaveScoreDialog(handWritingScoreBean: Map<String, HandWritingScoreBean>) {
        if (handWritingScoreBean.isEmpty()) {
            mView?.showToast("没有重新设置题目分数，不需要保存")
            return
        }
        if (isExceedMaxScore) {
            return
        }
        // Edited topic ids in insertion order, with each id mapped to its question type, as the
        // correction-result query expects.
        val stemIds: MutableSet<String> = LinkedHashSet()
        val stemToTopic: MutableMap<String, Int> = LinkedHashMap()
        var isObjectQuestion = true
        for ((_, scoreBean) in handWritingScoreBean) {
            val topicId = scoreBean.topicId
            val questionType = scoreBean.questionType
            stemIds.add(topicId)
            stemToTopic[topicId] = questionType
            if (!TopicUtils.isObjectiveQuestion(questionType)) {
                isObjectQuestion = false
            }
        }
        TopicScoreManager.asyncCorrectResult(workId, stemIds, stemToTopic,
            object : RequestCallback<Boolean>() {
                override fun onSuccess(hasCorrectResult: Boolean?) {
                    // A homework already marked corrected, or existing results, needs the warning
                    // dialog, which leads back to saveScore. Otherwise, and also when the query
                    // fails, the save goes ahead without upload.
                    if (isCorrected || hasCorrectResult == true) {
                        mView?.showSaveScoreDialog(
                            "修改分数后需重新上传批改结果，否则分数不会更新",
                            handWritingScoreBean
                        )
                    } else {
                        saveScore(handWritingScoreBean, false)
                    }
                }

                override fun onFail(vararg messages: String?) {
                    saveScore(handWritingScoreBean, false)
                }
            })
    }

    /**
     * 保存分数
     *
     * @param handWritingScoreBean 需要更新的分数
     */
    override fun saveScore(
        handWritingScoreBean: Map<String, HandWritingScoreBean>,
        isUpload: Boolean
    ) {
        // One save at a time: the flag is cleared only when RequestCallbackImpl runs.
        if (isRequestSaveScore) {
            return
        }
        isRequestSaveScore = true
        mView?.showProgress("上传中")
        val totalScore: Int
        // Without scaling, the saved total is the edited sum rounded to a whole number by
        // DecimalFormat("######0"), which uses half-even rounding. For example, 87.5 becomes 88
        // and 86.5 becomes 86. With scaling, the homework's own total is kept.
        if (!hasDefaultScore) {
            val score = ScoreUtil.getScoreDouble(totalTopicScore)
            val format = DecimalFormat("######0")
            totalScore = NumberUtil.toInt(format.format(score))
        } else { //默认总分等于作业总分
            totalScore = homeWorkListBean?.totalScore ?: 100
        }
        // Two callbacks are passed: RequestCallbackImpl handles the list reload and flag reset,
        // and the second receives the new contentUrl.
        detailModel.saveScore(
            handWritingScoreBean, totalScore, workMode,
            RequestCallbackImpl(),
            object : RequestCallback<String>() {
                override fun onSuccess(contentUrl: String?) {
                    mView?.hideProgress()
                    // Total and contentUrl are saved before the view refresh, so a later getData
                    // or upload reads the new values.
                    updateWorkTotalScore(totalScore, contentUrl)
                    mView?.saveScoreResult()
                    onClickCancelSetScore()
                    // isUpload comes from the warning dialog path; the direct path in
                    // checkSaveScoreDialog passes false.
                    if (isUpload) { //重新上传
                        upload()
                    } else {
                        mView?.showToast("修改成功")
                    }
                }
            })
    }

    /**
     * Re-submits correction results after a score change. Question amendments map new question ids
     * to replaced ones, so the map is inverted into old id to new id for the submit call.
     */
    private fun upload() {
        mView?.showProgress("上传中")
        //提交订正数据
        val map = getQuestionAmendMaps()
        val newStemIdToOldId: MutableMap<String?, String?> = HashMap()
        if (!map.isNullOrEmpty()) {
            for (newQuestionId in map.keys) {
                val questionAmend: UpdatedQuestionBean? = map.get(newQuestionId)
                // Every entry is dereferenced without a null check, so each value in the amendment
                // map must be non-null.
                newStemIdToOldId[questionAmend!!.latestOldQuestionId] = newQuestionId
            }
        }
        val model = AllCorrectModelV4(
            homeWorkListBean?.workId,
            homeWorkListBean?.isExam ?: false, false
        )
        model.setmIsCorrect(true)
        model.submit(
            homeWorkListBean?.isExam ?: false,
            newStemIdToOldId, -1L, null,
            object : RequestCallback<String?>() {
                override fun onSuccess(data: String?) {
                    mView?.hideProgress()
                    mView?.showToast("修改成功")
                    submitSuccess()
                }

                // On failure the teacher is told to submit corrections manually; the saved score
                // is kept.
                override fun onFail(messages: Array<String?>, tip: String) {
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                    mView?.showToast("需要手动提交批改")
                }
            })
    }

    /**
     * After an upload succeeds, it broadcasts AllCorrectSuccessEvent and refreshes the cached list
     * of corrected student ids for this homework.
     */
    private fun submitSuccess() {
        EventBus.getDefault().post(AllCorrectSuccessEvent())
        val modifyTopicScoreList = TopicScoreManager.queryModifyTopicScores(
            homeWorkListBean?.workId
        )
        // Computed from the modified-topic records read before the student-id cache is refreshed.
        val hasStudents = TopicScoreManager.hasStudents(modifyTopicScoreList)

        //更新上传的学生id缓存
        val latestSubmitStudentIds = DataUtils.queryStudentIds(
            homeWorkListBean?.workId,
            6
        )
        TopicScoreManager.updateCorrectedStudentIds(
            homeWorkListBean?.workId,
            latestSubmitStudentIds
        )
        //须发起者可见
        if (homeWorkListBean?.isExam ?: false && (homeWorkListBean?.isSponsor ?: false)) {
            // One-time tip for exam sponsors: the config flag defaults to true and is set to false
            // on first display. It is only consumed when modified scores involve students.
            val isShowTopicScoreTipDialog = ConstConfigHelper.getValue(
                "notifyApplicantTeacher",
                true
            ) as Boolean
            if (hasStudents && isShowTopicScoreTipDialog) {
                ConstConfigHelper.putValue("notifyApplicantTeacher", false)
                mView?.showTopicScoreTipDialog("上传成功！如有报名老师，请及时通知分数已修改", false)
            }
        }
    }

    /**
     * Keeps the field, the in-memory bean and its database row in line. A null or empty contentUrl
     * keeps the previous one.
     */
    private fun updateWorkTotalScore(totalScore: Int, contentUrl: String?) {
        workTotalScore = totalScore
        homeWorkListBean?.apply {
            this.totalScore = totalScore
            if (!contentUrl.isNullOrEmpty()) {
                this.contentUrl = contentUrl
            }
            // Persists only when a bean exists; with no bean, only workTotalScore changes.
            DBUtil.getHomeWorkListBeanService().insertOrUpdate(this)
        }
    }

    /**
     * Skipped while a load is running or when no view is attached; in that case isRequesting stays
     * false, so a later call can retry.
     */
    private fun getData(dataUrl: String?) {
        if (isRequesting || mView == null) {
            return
        }
        isRequesting = true
        detailModel.getData(dataUrl, RequestCallbackImpl())
    }

    /**
     * 设置标题分数
     *
     * @param topicTotalScore
     * @param isCalScore      是否是计算分数
     */
    private fun setScoreTextTitle(topicTotalScore: Long, isCalScore: Boolean) {
        val isExam: Boolean = homeWorkListBean?.isExam ?: false
        if (isExam && !(homeWorkListBean?.isSponsor ?: false)) {
            return
        }
        val bookName = String.format(
            XhTchApplication.getXhApplication()!!.getString(R.string.item_work),
            homeWorkListBean?.topicNum ?: 0
        )
        // The topic total is rounded the same way saveScore rounds it, so the title and the saved
        // total agree.
        val score = ScoreUtil.getScoreDouble(topicTotalScore)
        val format = DecimalFormat("######0")
        val totalScore = NumberUtil.toInt(format.format(score))
        val str: String
        if (isCalScore) {
            if (hasDefaultScore) {
                str = bookName + " 共" + ScoreUtil.getScoreText(totalScore.toLong()) + "分 将折算为" +
                        ScoreUtil.getScoreText(workTotalScore.toLong()) + "分"
            } else {
                val text = String.format(
                    Locale.getDefault(),
                    XhTchApplication.getXhApplication()!!.getString(R.string.total_score),
                    ScoreUtil.getScoreText(totalScore.toLong())
                )
                mView?.updateTotalScoreTitle(text)
                str = bookName + " 共" + ScoreUtil.getScoreText(totalScore.toLong()) + "分"
            }
        } else {
            if (hasDefaultScore) {
                str = bookName + " 共" + ScoreUtil.getScoreText(totalScore.toLong()) + "分 将折算为" +
                        ScoreUtil.getScoreText(workTotalScore.toLong()) + "分"
            } else if (workTotalScore == totalScore) {
                hasDefaultScore = false
                str = bookName + " 共" + ScoreUtil.getScoreText(totalScore.toLong()) + "分"
            } else {
                hasDefaultScore = true
                str = bookName + " 共" + ScoreUtil.getScoreText(totalScore.toLong()) + "分 将折算为" +
                        ScoreUtil.getScoreText(workTotalScore.toLong()) + "分"
            }
        }
        mView?.setSetScoreTitle(str)
    }

    override fun getWorkId(): String? {
        return workId
    }

    /**
     * Question ids from the loaded list, as held by the model.
     */
    override fun getOldQuestionIds(): List<String>? {
        return detailModel.getQuestionIds()
    }

    override fun getPlayMultiple(): Float {
        // Playback multiple from the bean, 1 when the bean is absent.
        return homeWorkListBean?.multiple ?: 1f
    }

    /**
     * Saves one question into each given catalog of a book. On success a local row per catalog
     * records the link as not deleted, so the local catalog view matches the server.
     */
    override fun saveTopic(catalogIds: List<String>, topicId: String, bookId: String) {
        val stemIds: MutableList<String> = ArrayList()
        stemIds.add(topicId)
        CommonModel.saveTopic(bookId, catalogIds, stemIds, object : RequestCallback<String?>() {
            override fun onSuccess(data: String?) {
                val catalogQuestionBeans: MutableList<CatalogQuestionBean> = ArrayList()
                for (catalogId in catalogIds) {
                    val bean = CatalogQuestionBean()
                    bean.catalogId = catalogId
                    bean.questionId = topicId
                    bean.isDelete = false
                    catalogQuestionBeans.add(bean)
                }
                DBUtil.getCatalogQuestionBeanService().insertOrUpdate(catalogQuestionBeans)
                mView?.hideProgress()
                mView?.showToast("保存题目成功")
            }

            override fun onFail(vararg messages: String?) {
                mView?.hideProgress()
                mView?.requestFailed(*messages)
            }
        })
    }

    /**
     * 班级答案开关
     *
     * @param answerType 0 = 关闭;1 = 开启
     */
    override fun operateAnswerState(answerType: Int, classId: Long) {
        // Server toggle first; only on success is the local class data and workInfoClassBeans
        // updated, and progress hidden in that second callback.
        WorkSwitchManager.operateAnswerState(
            workId, answerType, classId,
            object : RequestCallback<String>() {
                override fun onSuccess(data: String?) {
                    WorkClassInfoModelImpl().syncUpdateClassAnswerData(
                        workId, answerType, classId,
                        workInfoClassBeans,
                        object : RequestCallback<String>() {
                            override fun onSuccess(data: String?) {
                                mView?.hideProgress()
                                val text =
                                    if (answerType == 0) "关闭" else "开启"
                                mView?.showToast("订正答案开关已$text")
                            }
                        })
                }

                // On failure the view's switch is set back for that class.
                override fun onFail(vararg messages: String?) {
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                    //还原开关
                    mView?.changeClassAnswerType(answerType, classId)
                }
            })
    }

    /**
     * 微课开关
     *
     * @param switchEnum 微课开关状态
     */
    override fun operateMicroSwitchState(switchEnum: MicroLessonSwitchEnum, classId: Long) {
        // Same server-then-local sequence as the answer switch; the toast says "关闭" only for
        // MICRO_CLOSE, and any other state counts as opened.
        WorkSwitchManager.changedMicroSwitchState(
            workId,
            homeWorkListBean?.workMode ?: 1,
            switchEnum, classId, object : RequestCallback<String>() {
                override fun onSuccess(data: String?) {
                    WorkClassInfoModelImpl().syncUpdateClassMicroData(
                        workId, switchEnum, classId,
                        workInfoClassBeans,
                        object : RequestCallback<String>() {
                            override fun onSuccess(data: String?) {
                                mView?.hideProgress()
                                val text =
                                    if (switchEnum == MicroLessonSwitchEnum.MICRO_CLOSE) "关闭" else "开启"
                                mView?.showToast("微课开关已$text")
                            }
                        })
                }

                override fun onFail(vararg messages: String?) {
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                    //还原开关
                    mView?.changeClassMicroType(switchEnum, classId)
                }
            })
    }

    /**
     * 微课倍速开关
     *
     * @param microSpeedType 2 = 关闭;其他 = 开启
     */
    override fun operateMicroSpeedSwitchState(microSpeedType: Int, classId: Long) {
        // Same sequence again, for the playback-speed switch of one class.
        WorkSwitchManager.changedMicroSpeedSwitchState(
            workId,
            homeWorkListBean?.workMode ?: 1,
            microSpeedType, classId,
            object : RequestCallback<String>() {
                override fun onSuccess(data: String?) {
                    WorkClassInfoModelImpl().syncUpdateClassMicroSpeedData(
                        workId, microSpeedType, classId,
                        workInfoClassBeans,
                        object : RequestCallback<String>() {
                            override fun onSuccess(data: String?) {
                                mView?.hideProgress()
                                val text =
                                    if (microSpeedType == 2) "关闭" else "开启"
                                mView?.showToast("倍速开关已$text")
                            }
                        })
                }

                override fun onFail(vararg messages: String?) {
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                    //还原开关
                    mView?.changeClassMicroSpeedType(microSpeedType, classId)
                }
            })
    }

    /**
     * 获取拍照上传的开关状态
     */
    val answerOfPhotoSwitchEnum: AnswerOfPhotoSwitchEnum
        get() {
            // A missing bean or value maps to DEFAULT_OLD, which hides the photo-upload switch.
            val switch = homeWorkListBean?.photoSwitch ?: AnswerOfPhotoSwitchEnum.DEFAULT_OLD.value
            return AnswerOfPhotoSwitchEnum.Companion.valuesOf(switch)
        }

    /**
     * 是否显示拍照上传
     */
    fun showAnswerOfPhotoSwitch(): Boolean {
        // Identity comparison works because enum constants are singletons.
        return answerOfPhotoSwitchEnum !== AnswerOfPhotoSwitchEnum.DEFAULT_OLD
    }

    /**
     * 过期开关
     */
    val overdueSwitchEnum: AnswerOfPhotoSwitchEnum
        get() {
            // Same fallback as the photo switch: absent values map to DEFAULT_OLD.
            val overdueSwitch =
                homeWorkListBean?.overdueSwitch ?: AnswerOfPhotoSwitchEnum.DEFAULT_OLD.value
            return AnswerOfPhotoSwitchEnum.Companion.valuesOf(overdueSwitch)
        }

    /**
     * Sends the photo or overdue switch change through WorkSwitchManager. On success the caller's
     * block runs first, then the bean takes the new overdue time and is returned to the manager.
     * On failure the view's toggle is set back.
     */
    fun operateAnswerOfPhotoState(
        isClickOverdueSwitch: Boolean, answerOfPhotoEnum: AnswerOfPhotoSwitchEnum,
        overdueSwitchEnum: AnswerOfPhotoSwitchEnum, overdueTime: Long,
        successBlock: () -> Unit
    ) {
        WorkSwitchManager.onChangeAnswerOfPhotoState(mView,
            workId,
            homeWorkListBean?.workMode
                ?: 1,
            isClickOverdueSwitch,
            answerOfPhotoEnum, overdueSwitchEnum,
            overdueTime,
            { _, _ ->
                successBlock.invoke()
                homeWorkListBean?.overdueTime = overdueTime
                homeWorkListBean
            },
            {
                mView?.changeAnswerOfPhotoOpenType(isClickOverdueSwitch, answerOfPhotoEnum, overdueSwitchEnum)
            }
        )
    }

    /**
     * 是否显示过期录音开关
     */
    fun showOverdueRecordingSwitch(): Boolean {
        // Shown only for sheet work; an absent bean hides it.
        return homeWorkListBean?.isSheetWork ?: false
    }

    /**
     * 是否显示AI开关
     */
    fun showShowAiSwitch(): Boolean {
        // A missing openAi counts as 2, so the AI switch shows only when the bean says 1.
        val openAi = homeWorkListBean?.openAi ?: 2
        return 1 == openAi
    }

    /**
     * 获取过期录音开关状态
     */
    val overdueRecordingSwitchEnum: AnswerOfPhotoSwitchEnum
        get() {
            // Absent values fall back to DEFAULT_OLD.
            val lateRecording = homeWorkListBean?.lateRecording
                ?: AnswerOfPhotoSwitchEnum.DEFAULT_OLD.value
            return AnswerOfPhotoSwitchEnum.Companion.valuesOf(lateRecording)
        }

    /**
     * 获取显示AI开关状态
     */
    val showAiSwitchEnum: AnswerOfPhotoSwitchEnum
        get() {
            // Reads showAi, with the same DEFAULT_OLD fallback as the other switches.
            val lateRecording = homeWorkListBean?.showAi
                ?: AnswerOfPhotoSwitchEnum.DEFAULT_OLD.value
            return AnswerOfPhotoSwitchEnum.Companion.valuesOf(lateRecording)
        }

    /**
     * 过期录音开关
     */
    fun operateOverdueRecordingState(
        switchEnum: AnswerOfPhotoSwitchEnum,
    ) {
        // With no bean, work mode falls back to 2 here, unlike the 1 used by workMode. The bean
        // supplier hands the manager the current bean, and the failure block sets the view back.
        WorkSwitchManager.onChangeOverdueRecordingState(mView,
            workId,
            homeWorkListBean?.workMode
                ?: 2,
            switchEnum,
            { homeWorkListBean },
            {
                mView?.changeOverdueRecordingOpenType(switchEnum)
            })
    }

    /**
     * 显示AI开关
     */
    fun operateShowAiState(
        switchEnum: AnswerOfPhotoSwitchEnum,
    ) {
        // Same pattern as the overdue-recording switch, applied to the AI visibility switch.
        WorkSwitchManager.onChangeShowAiState(mView,
            workId,
            homeWorkListBean?.workMode
                ?: 2,
            switchEnum,
            { homeWorkListBean },
            {
                mView?.changeShowAiType(switchEnum)
            })
    }

    /**
     * 是否展示发布答案
     */
    fun showPublishAnswerSwitch(): Boolean {
        // For exams, the publish switch appears only when examStep is 3; non-exams always show it.
        if (homeWorkListBean?.isExam ?: false) {
            return homeWorkListBean != null && homeWorkListBean!!.examStep == 3
        }
        return true
    }

    val publishAnswerSwitchEnum: SwitchOperateDataBean
        get() {
            // publishAnswer holds either a switch value or a time in seconds. Known switch values
            // are used as they are. Any other value N is treated as N*1000 milliseconds: a valid
            // date time means OPEN at that time, and anything else means CLOSE.
            val value = homeWorkListBean?.publishAnswer
                ?: AnswerOfPhotoSwitchEnum.DEFAULT_OLD.value.toLong()
            var status: Int
            var publishAnswer: Long? = null
            if (AnswerOfPhotoSwitchEnum.Companion.containValue(value)) {
                status = value.toInt()
            } else {
                val publishTime = value * 1000L
                if (isDateTime(publishTime)) {
                    status = AnswerOfPhotoSwitchEnum.OPEN.value
                    publishAnswer = publishTime
                } else {
                    status = AnswerOfPhotoSwitchEnum.CLOSE.value
                }
            }
            return SwitchOperateDataBean(
                AnswerOfPhotoSwitchEnum.Companion.valuesOf(status),
                publishAnswer
            )
        }
    /**
     * Reports true until the background scan finds a non-objective question, including before the
     * scan has finished.
     */
    val isAllObject: Boolean
        get() = allObjective

    /**
     * Walks the question tree for this homework off the main thread. A top-level item with no
     * children is checked itself, otherwise each child is checked, and any non-objective one
     * clears allObjective. A null result leaves the flag unchanged.
     */
    private fun getResourceBeanList() {
        Task.getInstance()!!.executor {
            // Whether titles are filtered depends on the work mode.
            val isFilterTitle = TopicUtils.isFilterTitle(workMode)
            val levelBeanList = TopicUtils.getResourceBeenWithSource(workId,
                true, null, isFilterTitle,
                { strings -> }, { isStudyCardExist -> })
                ?: return@executor
            for (resourceBean in levelBeanList) {
                val childList = resourceBean?.childList
                if (Utils.isListEmpty(childList)) {
                    if (!HomeworkSupport.isObjectiveQuestion(
                            resourceBean?.getmQuestionInfo(),
                            resourceBean?.getmQuestionAnswers()
                        )
                    ) {
                        allObjective = false
                    }
                    continue
                }
                for (childBean in childList!!) {
                    if (!HomeworkSupport.isObjectiveQuestion(
                            childBean.getmQuestionInfo(),
                            childBean.getmQuestionAnswers()
                        )
                    ) {
                        allObjective = false
                    }
                }
            }
        }
    }

    /**
     * Shared completion for list loads and score saves. It releases both in-flight flags, runs the
     * question-amendment checks before showing the list, then recomputes the title from the
     * model's total. This is the path that decides hasDefaultScore.
     */
    private inner class RequestCallbackImpl : RequestCallback<List<ItemEntity>>() {
        override fun onSuccess(data: List<ItemEntity>?) {
            isRequesting = false
            isRequestSaveScore = false
            checkedBadQuestionAmend()
            loadQuestionAmendDatas()
            mView?.hideProgress()
            mView?.setListData(data)
            val topicTotalScore = detailModel.getTopicTotalScore()
            setScoreTextTitle(topicTotalScore, false)
            mView?.setTopicTotalScore(topicTotalScore)
        }

        /**
         * Failure also releases both flags, so a later load or save can run again.
         */
        override fun onFail(vararg messages: String?) {
            mView?.hideProgress()
            mView?.requestFailed(*messages)
            isRequesting = false
            isRequestSaveScore = false
        }
    }
}
