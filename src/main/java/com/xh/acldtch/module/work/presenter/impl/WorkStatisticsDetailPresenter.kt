/*
 * Backs the teacher-side statistics screen for one piece of work, reading a work id and a fallback
 * HomeWorkListBean from the launching Intent. initWorkData must run first: it resolves
 * workListBean and the class list (local database first, Intent bean second), starts the
 * attachment request, then calls getValues and initSheetData. The getValues callback restores the
 * saved scene, chart state, class and micro-lesson setting, and only then calls getData for the
 * per-class statistics. The switch methods send a change through WorkSwitchManager, then update
 * workListBean or the local class data on success, or ask the view to revert its control on
 * failure.
 */
package com.xh.acldtch.module.work.presenter.impl

import android.content.Intent
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.utils.Utils
import com.xh.acldlib.utils.WorkVersion
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.bean.SwitchOperateDataBean
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.manager.WorkSwitchManager
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.xh.acldtch.module.answersheet.model.impl.AnswerSheetDetailModel
import com.xh.acldtch.module.book.model.impl.CommonModel
import com.xh.acldtch.module.book.support.HomeworkSupport
import com.xh.acldtch.module.minefragment.common.MicroLessonMasterSwitchEnum
import com.xh.acldtch.module.work.bean.AnswerStatusResponse
import com.xh.acldtch.module.work.bean.WorkDetailInfoStatisticsBean
import com.xh.acldtch.module.work.bean.WorkInfoClassBean
import com.xh.acldtch.module.work.common.WorkConst
import com.xh.acldtch.module.work.common.WorkCorrectScenesEnum
import com.xh.acldtch.module.work.common.WorkScenesCatchUpEnum
import com.xh.acldtch.module.work.common.WorkStudentScenesEnum
import com.xh.acldtch.module.work.model.IWorkStatisticsDetailModel
import com.xh.acldtch.module.work.model.impl.WorkClassInfoModelImpl
import com.xh.acldtch.module.work.model.impl.WorkStatisticsDetailModel
import com.xh.acldtch.module.work.presenter.IWorkStatisticsDetailPresenter
import com.xh.acldtch.module.work.ui.impl.IWorkStatisticsDetailView
import com.xh.acldtch.module.work.widget.DBUtils
import com.xh.acldtch.utils.TopicUtils
import com.xh.xhcore.common.util.JsonUtil
import com.pribelio.component.base.utils.Task
import com.pribelio.component.base.wrapper.isDateTime
import com.pribelio.component.base.wrapper.toast

/**
 * A null intent leaves workId and homeWorkListBean null, so every key built by getKey then starts
 * with just the underscore.
 */
class WorkStatisticsDetailPresenter(intent: Intent?) :
    BasePresenter<IWorkStatisticsDetailView>(),  IWorkStatisticsDetailPresenter {
    /**
     * 作业ID
     */
    val workId: String?

    val homeWorkListBean: HomeWorkListBean?

    /*
    * 习题提交状态状态
    */
    var workCorrectScenesEnum: WorkCorrectScenesEnum =
        WorkCorrectScenesEnum.WORK_CORRECTED

    /*
    *业务状态(默认学生积压状态，教师端作业统计)
    */
    var workStudentScenesEnum: WorkStudentScenesEnum =
        WorkStudentScenesEnum.SCENE_CATCH_UP

    /*
    * 图表状态
    */
    var workScenesCatchUpEnum: WorkScenesCatchUpEnum =
        WorkScenesCatchUpEnum.SUBMITTED_COUNT
    /**
     * These three fields keep the most recent chart state chosen within each pair of states, so
     * the view can return to it; setLastStudentScenes writes them.
     */
    var lastCatchUpState: WorkScenesCatchUpEnum = WorkScenesCatchUpEnum.SUBMITTED_COUNT
    var lastGradesState: WorkScenesCatchUpEnum =WorkScenesCatchUpEnum.GOOD_GRADES
    var lastEmendState: WorkScenesCatchUpEnum = WorkScenesCatchUpEnum.UN_EMEND

    /**
     * Null until initWorkData runs. After that it is the database row, or the Intent bean when the
     * database has none, and every switch method reads and writes this object.
     */
    var workListBean: HomeWorkListBean? = null

    private val detailModel: IWorkStatisticsDetailModel

    /**
     * Once the getValues callback finishes this is never null, because it falls back to the
     * all-classes bean from WorkConst.
     */
    var selectedWorkInfoClassBean: WorkInfoClassBean? = null

    /**
     * Filled in initWorkData and passed to the WorkClassInfoModelImpl sync calls, which receive it
     * together with the changed class id.
     */
    var workInfoClassBeans: List<WorkInfoClassBean>? = null
        private set

    var questionCount: Int = 0
        private set

    /**
     * Starts at 1 and is replaced in initWorkData. operateReviseState and operateExcellentState
     * fall back to 2 instead, reading workListBean directly.
     */
    var workMode: Int = 1
        private set

    var workName: String = ""
        private set

    /**
     * Holds the work bean's scanWorkId, which initSheetData also uses to fetch the answer sheet.
     */
    var sheetId = ""
        private set

    init {
        // Both extras are optional, and the bean extra is cast without a type check.
        this.workId = intent?.getStringExtra("Intent-Work-Id")
        this.homeWorkListBean = intent?.getSerializableExtra("Intent-Work-bean") as HomeWorkListBean?
        this.detailModel = WorkStatisticsDetailModel()
    }

    /**
     * This reads the Intent bean, not workListBean, so a newer database row does not change it.
     */
    val workVersion: Int
        get() =  homeWorkListBean?.workVersion?: WorkVersion.WORK_3_0

    /**
     * When the Intent bean or its flag is missing, this is 2.
     */
    val workEmendVersionFlag: Int
        get() = homeWorkListBean?.newCorrectEmendVersionFlag?:2
    /**
     * Set only in the getValues callback; until that callback runs it keeps CONTROLLED_BY_ANSWER.
     */
    var microLessonMasterSwitchEnum = MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER
        private set

    /**
     * Scopes stored settings to one work. For example, workId "w1" and key "KeySceneCatchUp" give
     * "w1_KeySceneCatchUp".
     */
    override fun getKey(key: String): String {
        return (workId?:"") + "_" + key
    }

    /**
     * Resolves the work and its classes, fills the header, then starts several asynchronous loads.
     * Their completion order is not fixed.
     */
    override fun initWorkData() {
        workListBean = DBUtils.querySingleWorkListByWorkId(workId)
        workInfoClassBeans = WorkClassInfoModelImpl().queryWorkClassData(workId);
        // The Intent bean is used only when the database has no row for this work. Its class list
        // is used only if the database class list is also empty.
        if (workListBean == null) {
            workListBean = homeWorkListBean
            if (Utils.isListEmpty(workInfoClassBeans)) {
                workInfoClassBeans = homeWorkListBean?.scanWorkInfoClassListDTOList
            }
        }
        // With neither source available, the screen is closed and none of the loading below
        // starts.
        if (workListBean == null) {
            mView?.showToast("获取作业数据失败，请重试")
            mView?.finishView()
            return
        }
        // The attachment load runs on its own. A failure here only shows a toast and does not stop
        // the statistics loads.
        CommonModel.getAttachMents(
            workListBean?.workId,
            object : RequestCallback<String?>() {
                override fun onSuccess(data: String?) {
                    super.onSuccess(data)
                    // An empty response never calls notifyAttachs, so the view keeps whatever
                    // attachments it already shows.
                    if (!TextUtils.isEmpty(data)) {
                        val attchMentBeans: MutableList<AttachData> = JsonUtil.parseToList(data, object : TypeToken<List<AttachData>>() {}.type)
                        mView?.notifyAttachs(attchMentBeans)
                    }
                }
                override fun onFail(messages: Array<String>) {
                    super.onFail(*messages)
                    toast("获取附件列表失败")
                }
            })
        // These defaults hold when the bean leaves a field null: empty name, empty sheet id, 0
        // questions, workMode 1.
        workName = workListBean?.name ?: ""
        sheetId = workListBean?.scanWorkId ?: ""
        questionCount = workListBean?.topicNum ?: 0
        workMode = workListBean?.workMode ?: 1
        mView?.setWorkName(workName)
        mView?.setQuestionCountText(questionCount)
        // An empty class list only warns the user. Loading continues, and the selection later
        // falls back to the all-classes bean.
        if (Utils.isListEmpty(workInfoClassBeans)) {
            mView?.showToast("没有获取到班级数据")
        }
        // getValues triggers getData from its callback, so the statistics requests always wait for
        // the saved selection.
        getValues()
        initSheetData()
    }

    /**
     * Changes only the in-memory bean. saveScore is the call that also writes it to the database.
     */
    fun updateWorkListTotalScore(workTotalScore: Int) {
        workListBean?.setTotalScore(workTotalScore)
    }

    /**
     * Fetches three per-work keys and one global micro-lesson key in a single asynchronous call.
     */
    private fun getValues() {
        val set = mutableSetOf(
            getKey("KeyStudentScenes"),
            getKey("KeySceneCatchUp"),
            getKey("KeySelectedClassId"),
            "microLessonMasterSwitch")

        ConstConfigHelper.asyncGetValues(set, object : RequestCallback<Map<String, String>>() {
            override fun onSuccess(map: Map<String, String>?) {
                // A null or empty map resets only the micro-lesson setting. Scene, chart state and
                // class keep their defaults.
                if (map.isNullOrEmpty()) {
                    microLessonMasterSwitchEnum = MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER
                } else {
                    val studentScenes = map[getKey("KeyStudentScenes")]
                    val sceneCatchUp = map[getKey("KeySceneCatchUp")]
                    val classId = map[getKey("KeySelectedClassId")]
                    if (!TextUtils.isEmpty(studentScenes)) {
                        // Saved values are stored as integer strings and parsed back into their
                        // enums.
                        workStudentScenesEnum = WorkStudentScenesEnum.valueOf(Integer.parseInt(studentScenes))
                    }
                    if (!TextUtils.isEmpty(sceneCatchUp)) {
                        workScenesCatchUpEnum = WorkScenesCatchUpEnum.valueOf(Integer.parseInt(sceneCatchUp))
                    }
                    // The saved class id is matched against the current class list. If no class
                    // matches, the selection stays null and the all-classes default below applies.
                    if (!TextUtils.isEmpty(classId)) {
                        val classIdLong = java.lang.Long.parseLong(classId)
                        if (workInfoClassBeans != null) {
                            for (workInfoClassBean in workInfoClassBeans!!) {
                                if (classIdLong == workInfoClassBean.classId) {
                                    selectedWorkInfoClassBean = workInfoClassBean
                                }
                            }
                        }
                    }
                    // For sheet works the stored micro-lesson value is ignored and
                    // CONTROLLED_BY_ANSWER is always used.
                    val micro: String? = map["microLessonMasterSwitch"]
                    microLessonMasterSwitchEnum = if (micro.isNullOrEmpty()) {
                        MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER
                    } else {
                        if (workListBean?.isSheetWork == true) {
                            MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER
                        } else {
                            MicroLessonMasterSwitchEnum.valueOf(NumberUtil.toInt(micro))
                        }
                    }
                }
                // 如果只有一个班级，默认选中
                if (workInfoClassBeans != null && workInfoClassBeans!!.size == 1) {
                    for ((index, workInfoClassBean) in workInfoClassBeans!!.withIndex()) {
                        if (index == 0) {
                            selectedWorkInfoClassBean = workInfoClassBean
                        }
                    }
                }
                // Runs after the restore so the chart state loaded from storage is recorded in its
                // group.
                setLastStudentScenes()
                // 设置班级 (默认选中所有班级)
                if (selectedWorkInfoClassBean == null) {
                    selectedWorkInfoClassBean = WorkConst.createClassInfoOfAll()
                }
                mView?.setStudentScenesStatus(workStudentScenesEnum)
                mView?.setClassName(selectedWorkInfoClassBean?.className)
                // Called last so the requests use the final selected class id.
                getData()
            }
        })
    }

    /**
     * Files the current chart state under its pair. For example, POOR_GRADE updates
     * lastGradesState and leaves the other two fields unchanged. Any other value changes nothing.
     */
    fun  setLastStudentScenes(){
        when(workScenesCatchUpEnum){
            WorkScenesCatchUpEnum.SUBMITTED_COUNT, WorkScenesCatchUpEnum.NOT_PAID_COUNT->{
                lastCatchUpState=workScenesCatchUpEnum
            }
            WorkScenesCatchUpEnum.GOOD_GRADES,WorkScenesCatchUpEnum.POOR_GRADE->{
                lastGradesState=workScenesCatchUpEnum
            }
            WorkScenesCatchUpEnum.UN_EMEND,WorkScenesCatchUpEnum.HAVE_EMEND->{
                lastEmendState=workScenesCatchUpEnum
            }
            else -> {}
        }
    }


    /**
     * Sends two independent requests for the same class. Each one hides the progress indicator and
     * ends the refresh, so whichever finishes first stops both indicators.
     */
    override fun getData() {
        // When no class is selected, -1 is sent as the class id.
        val leId = selectedWorkInfoClassBean?.classId ?: -1
        detailModel.getWorkInfoStatistics(
            workId,
            leId,
            object : RequestCallback<WorkDetailInfoStatisticsBean>() {
                override fun onSuccess(bean: WorkDetailInfoStatisticsBean?) {
                    mView?.hideProgress()
                    mView?.onRefreshComplete()
                    mView?.setStudentListData(bean)
                }

                override fun onFail(messages: Array<String>) {
                    mView?.hideProgress()
                    mView?.onRefreshComplete()
                    mView?.requestFailed(*messages)
                    mView?.showStudentListEmptyView(true, "请求数据失败，请重试")
                }
            })

        // workListBean's newErrorRate is passed along, so this request depends on initWorkData
        // having set workListBean.
        detailModel.getWorkQuestionStatistics(workListBean?.newErrorRate, workId, leId,
            object : RequestCallback<AnswerStatusResponse>() {
                override fun onSuccess(beans: AnswerStatusResponse?) {
                    mView?.hideProgress()
                    mView?.onRefreshComplete()
                    // A null response or null handIn counts as 0 hand-ins. With 0 the empty-state
                    // text says nobody has handed in yet; otherwise it asks to re-upload old work
                    // to see accurate data.
                    val hand = beans?.handIn?:0
                    val emptyString = if (hand == 0) "还没有人上交哦~" else "旧作业需重新上传一下就可以看到准确数据"
                    mView?.setQuestionNumberData(beans?.questions, hand, emptyString)
                }

                override fun onFail(messages: Array<String>) {
                    mView?.hideProgress()
                    mView?.onRefreshComplete()
                    mView?.requestFailed(*messages)
                    // On failure the question list is cleared with 0 hand-ins and a retry message.
                    mView?.setQuestionNumberData(null, 0, "答题情况数据请求失败，请重试")
                }
            })
    }

    /**
     * Runs in two steps: the server change first, then, only after it succeeds, the local class
     * data update.
     */
    override fun operateAnswerState(answerType: Int, classId: Long) {
        WorkSwitchManager.operateAnswerState(workId, answerType, classId,
            object : RequestCallback<String>() {
                override fun onSuccess(data: String?) {
                    // The progress indicator is hidden only in this nested success callback. A
                    // nested failure falls to RequestCallback's default handling.
                    WorkClassInfoModelImpl().syncUpdateClassAnswerData(workId, answerType, classId,
                        workInfoClassBeans,
                        object : RequestCallback<String>() {
                            override fun onSuccess(data: String?) {
                                mView?.hideProgress()
                                // answerType 0 reports the switch as closed; any other value
                                // reports it as opened.
                                val text = if (answerType == 0) "关闭" else "开启"
                                mView?.showToast("订正答案开关已" + text)
                            }
                        })
                }

                override fun onFail(messages: Array<String>) {
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                    // Passes the requested values back so the view can undo its optimistic toggle
                    // for that class.
                    mView?.changeClassAnswerType(answerType, classId)
                }
            })
    }

    /**
     * Follows the same server-then-local-sync order as operateAnswerState, using workMode from
     * initWorkData.
     */
    override fun operateMicroSwitchState(switchEnum: MicroLessonSwitchEnum, classId: Long) {
        WorkSwitchManager.changedMicroSwitchState(workId,
            workMode,
            switchEnum,
            classId,
            object : RequestCallback<String>() {
                override fun onSuccess(data: String?) {
                    WorkClassInfoModelImpl().syncUpdateClassMicroData(workId, switchEnum, classId,
                        workInfoClassBeans,
                        object : RequestCallback<String>() {
                            override fun onSuccess(data: String?) {
                                mView?.hideProgress()
                                // Only MICRO_CLOSE reports closed; every other enum value reports
                                // opened.
                                val text = if (switchEnum === MicroLessonSwitchEnum.MICRO_CLOSE) "关闭" else "开启"
                                mView?.showToast("微课开关已" + text)
                            }
                        })
                }

                override fun onFail(messages: Array<String>) {
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                    mView?.changeClassMicroType(switchEnum, classId)
                }
            })
    }

    /**
     * microSpeedType 2 means closed in the toast below; any other value reports opened.
     */
    override fun operateMicroSpeedSwitchState(microSpeedType: Int, classId: Long) {
        WorkSwitchManager.changedMicroSpeedSwitchState(workId,
            workMode, microSpeedType, classId,
            object : RequestCallback<String>() {
                override fun onSuccess(data: String?) {
                    WorkClassInfoModelImpl().syncUpdateClassMicroSpeedData(workId, microSpeedType,
                        classId, workInfoClassBeans,
                        object : RequestCallback<String>() {
                            override fun onSuccess(data: String?) {
                                mView?.hideProgress()
                                val text = if (microSpeedType == 2) "关闭" else "开启"
                                mView?.showToast("倍速开关已" + text)
                            }
                        })
                }

                override fun onFail(messages: Array<String>) {
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                    mView?.changeClassMicroSpeedType(microSpeedType, classId)
                }
            })
    }

    /**
     * A missing bean or photoSwitch value maps to DEFAULT_OLD.
     */
    override fun getAnswerOfPhotoSwitchEnum(): AnswerOfPhotoSwitchEnum {
        val switchState=workListBean?.photoSwitch?: AnswerOfPhotoSwitchEnum.DEFAULT_OLD.value
        return  AnswerOfPhotoSwitchEnum.valuesOf(switchState)
    }
    /**
     * The photo switch is shown only when its state is something other than DEFAULT_OLD.
     */
    override fun showAnswerOfPhotoSwitch() = getAnswerOfPhotoSwitchEnum() !=  AnswerOfPhotoSwitchEnum.DEFAULT_OLD

    /**
     * Same fallback as the photo switch, but reading overdueSwitch.
     */
    fun getOverdueSwitchEnum(): AnswerOfPhotoSwitchEnum {
        val switchState = workListBean?.overdueSwitch ?: AnswerOfPhotoSwitchEnum.DEFAULT_OLD.value
        return  AnswerOfPhotoSwitchEnum.valuesOf(switchState)
    }

    override fun isOpenEmend() = workListBean?.isEmendOpen?:false

    override fun operateAnswerOfPhotoState(isClickOverdueSwitch:Boolean,answerOfPhotoEnum: AnswerOfPhotoSwitchEnum,
                                           overdueSwitchEnum: AnswerOfPhotoSwitchEnum,overdueTime: Long,successBlock:()->Unit) {
        // On success, the switch values are written to workListBean, which is returned to the
        // manager. When the database had no work, workListBean is the intent bean.
        WorkSwitchManager.onChangeAnswerOfPhotoState(mView,workId, workMode,isClickOverdueSwitch,answerOfPhotoEnum,overdueSwitchEnum,overdueTime,
            { enumValueOf1, enumValueOf2 ->
            workListBean?.photoSwitch=enumValueOf1.value
            // The overdue time is stored exactly as the caller passed it, whichever of the two
            // switches was clicked.
            workListBean?.overdueSwitch=enumValueOf2.value
            workListBean?.overdueTime=overdueTime
            // successBlock runs after the fields are written, so the caller sees the updated bean.
            // The second lambda passed to the manager asks the view to restore the three requested
            // states.
            successBlock()
            workListBean
        }){ mView?.changeAnswerOfPhotoOpenType(isClickOverdueSwitch,answerOfPhotoEnum,overdueSwitchEnum) }
    }

    /**
     * Decides whether every question is objective, which isAllObject reports. Sheet works check
     * the answer-sheet topics, and other works check their resources on a background task.
     */
    private fun initSheetData() {
        val bean = workListBean ?: return
        if (bean.isSheetWork) {
            AnswerSheetDetailModel().getSheetDetail(bean.scanWorkId,
                object : RequestCallback<SheetRequestBean>() {
                    override fun onSuccess(data: SheetRequestBean?) {
                        if (data != null) {
                            // The recording flag is taken from the sheet detail and drives
                            // showOverdueRecordingSwitch.
                            hasRecording = data.hasRecording()
                            data.scanTopics?.forEach {
                                // 跳过不作答的题目，以及有答案的选择、填空、判断题
                                if (it.doNot ||
                                    ((it.systemType == SheetQuestionType.CHOICE_SINGLE.value ||
                                                it.systemType == SheetQuestionType.CHOICE_MULTI.value ||
                                                it.systemType == SheetQuestionType.COMPLETION_KEYBOARD.value ||
                                                it.systemType == SheetQuestionType.JUDGE_RESULT.value) &&
                                                !it.answer.isNullOrEmpty())) return@forEach
                                // Topics that are skipped, or are choice, keyboard completion or
                                // judge types with answers, never reach this check. For a
                                // listen-write work, a remaining topic with no answer clears
                                // allObjective; for any other work, every remaining topic does.
                                // The return leaves onSuccess, so scanning stops at the first such
                                // topic.
                                if ((workListBean?.isListenWrite == true && it.answer.isNullOrEmpty()) || workListBean?.isListenWrite != true) {
                                    allObjective = false
                                    return
                                }
                            }
                        }
                    }

                    // On failure allObjective stays true and hasRecording stays false.
                    override fun callbackFail(errorCode: Int, failMsg: String?) {}
                })
        } else {
            getResourceBeanList()
        }
    }

    /**
     * Only the sheet-detail success callback sets this, so non-sheet works always report false.
     */
    private var hasRecording = false
    fun showOverdueRecordingSwitch() = hasRecording

    /**
     * A missing lateRecording value maps to DEFAULT_OLD.
     */
    fun getOverdueRecordingSwitchEnum(): AnswerOfPhotoSwitchEnum {
        val switchState = workListBean?.lateRecording ?: AnswerOfPhotoSwitchEnum.DEFAULT_OLD.value
        return  AnswerOfPhotoSwitchEnum.valuesOf(switchState)
    }

    /**
     * The first lambda stores the new value on workListBean and returns the bean to the manager.
     * The second asks the view to restore the overdue-recording control.
     */
    fun operateOverdueRecordingState(switchEnum: AnswerOfPhotoSwitchEnum) {
        WorkSwitchManager.onChangeOverdueRecordingState(mView,workId, workMode, switchEnum,
            { workListBean?.lateRecording=switchEnum.value
                workListBean
            },{ mView?.changeOverdueRecordingOpenType(switchEnum) })
    }

    /**
     * Uses the Intent bean. An exam shows the switch only at examStep 3, and everything else,
     * including a null bean, shows it.
     */
    fun showPublishAnswerSwitch(): Boolean {
        return if (homeWorkListBean != null && homeWorkListBean?.isExam == true) {
            homeWorkListBean?.examStep == 3
        } else {
            true
        }
    }

    /**
     * publishAnswer holds either an enum value or a time in seconds. For example, a stored
     * 1234567890 is not an enum value, so it becomes 1234567890000 ms: OPEN with that time if
     * isDateTime accepts it, otherwise CLOSE. A missing value falls back to DEFAULT_OLD.
     */
    fun getPublishAnswerSwitchEnum(): SwitchOperateDataBean {
        val publishAnswer = workListBean?.publishAnswer ?: AnswerOfPhotoSwitchEnum.DEFAULT_OLD.value.toLong()
        return if (AnswerOfPhotoSwitchEnum.containValue(publishAnswer)) {
            SwitchOperateDataBean(AnswerOfPhotoSwitchEnum.valuesOf(publishAnswer.toInt()), null)
        } else {
            val time = publishAnswer * 1000L
            if (isDateTime(time)) {
                SwitchOperateDataBean(AnswerOfPhotoSwitchEnum.valuesOf(AnswerOfPhotoSwitchEnum.OPEN.value), time)
            } else {
                SwitchOperateDataBean(AnswerOfPhotoSwitchEnum.valuesOf(AnswerOfPhotoSwitchEnum.CLOSE.value), null)
            }
        }
    }

    /**
     * On success the new state is written to the bean and saved to the database. On failure the
     * caller's onFailBlock lets the view revert.
     */
    fun operateReviseState(emendOpenState: Int,onFailBlock:()->Unit) {
        WorkSwitchManager.operateReviseState(workId,workListBean?.workMode?:2,
            emendOpenState,
            object : RequestCallback<String>() {
                override fun onSuccess(data: String?) {
                    workListBean?.emendOpenState = emendOpenState
                    DBUtil.getHomeWorkListBeanService().insertOrUpdate(workListBean)
                    mView?.showToast(if (1==emendOpenState) "订正已开启" else "订正已关闭")
                }

                override fun onFail(messages: Array<String>) {
                    mView?.requestFailed(*messages)
                    onFailBlock()
                }
            })
    }

    /**
     * Follows the same pattern as operateReviseState, but stores the value in showBoard.
     */
    fun operateExcellentState(excellentState: Int,onFailBlock:()->Unit) {
        WorkSwitchManager.operateExcellentState(workId, workListBean?.workMode?:2,
            excellentState,
            object : RequestCallback<String>() {
                override fun onSuccess(data: String?) {
                  workListBean?.showBoard=excellentState
                    DBUtil.getHomeWorkListBeanService().insertOrUpdate(workListBean)
                    mView?.showToast(if (1==excellentState) "作业优展已开启" else "作业优展已关闭")
                }

                override fun onFail(messages: Array<String>) {
                    mView?.requestFailed(*messages)
                    onFailBlock()
                }
            })
    }

    /**
     * A null score is ignored. Otherwise the bean is updated and saved to the database.
     */
    fun saveScore(score: Int?) {
        if (score == null) {
            return
        }
        workListBean?.totalScore=score
        DBUtil.getHomeWorkListBeanService().insertOrUpdate(workListBean)
    }

    /**
     * The value passed in, despite its parameter name, is stored in submitLate and saved. Unlike
     * the other switches, no workMode is sent.
     */
    fun operateLateSubmitState(emendOpenState: Int,onFailBlock:()->Unit) {
        WorkSwitchManager.operateLateSubmitState(workId,
            emendOpenState,
            object : RequestCallback<String>() {
                override fun onSuccess(data: String?) {
                    workListBean?.submitLate=emendOpenState
                    DBUtil.getHomeWorkListBeanService().insertOrUpdate(workListBean)
                    mView?.showToast(if (1==emendOpenState) "逾期上交已开启" else "逾期上交已关闭")
                }
                override fun onFail(messages: Array<String>) {
                    mView?.requestFailed(*messages)
                    onFailBlock()
                }
            })
    }

    /**
     * Starts true and is only ever set to false; nothing sets it back to true.
     */
    private var allObjective = true
    fun isAllObject() = allObjective

    /**
     * Runs on the Task executor, so allObjective may change after initWorkData has returned. Both
     * progress lambdas are empty.
     */
    private fun getResourceBeanList() {
        Task.getInstance().executor {
            val filterTitle = TopicUtils.isFilterTitle(workMode)
            val resourceBeenWithSource = TopicUtils.getResourceBeenWithSource(
                workId, true,
                null, filterTitle, {
                }, {
                })
            // When no resources are returned, allObjective stays true.
            if (resourceBeenWithSource == null) {
                return@executor
            }
            // A resource without children is checked itself. A resource with children has only its
            // children checked, and any one non-objective question clears the flag.
            for (resourceBean in resourceBeenWithSource) {
                val childList = resourceBean?.childList
                if (Utils.isListEmpty(childList)) {
                    val questionInfo = resourceBean?.getmQuestionInfo()
                    val questionAnswers = resourceBean?.getmQuestionAnswers()
                    if (!HomeworkSupport.isObjectiveQuestion(questionInfo, questionAnswers)) {
                        allObjective = false
                    }
                } else {
                    for (bean in childList!!) {
                        val questionInfo = bean.getmQuestionInfo()
                        val questionAnswers1 = bean.getmQuestionAnswers()
                        if (!HomeworkSupport.isObjectiveQuestion(questionInfo, questionAnswers1)) {
                            allObjective = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows progress while the attachment list is sent, using workMode 1 when the bean has none,
     * and hides it on either outcome.
     */
    fun modifyAttachments(attachments: List<AttachData>) {
        mView?.showProgress("更新附件中")
        CommonModel.motifyAttachMents(attachments, workListBean?.workMode?:1, workId,
            object : RequestCallback<String?>() {
                override fun onSuccess(s: String?) {
                    super.onSuccess(s)
                    mView?.hideProgress()
                    mView?.showToast("更新附件成功")
                }

                override fun onFail(messages: Array<String>) {
                    super.onFail(*messages)
                    mView?.hideProgress()
                    mView?.showToast("更新附件失败")
                }
            })
    }
}
