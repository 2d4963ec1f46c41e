/*
 * Drives the teacher's correction screen for a scanned answer-sheet work. The constructor reads
 * work, sheet and class ids from the launching Intent, then overrides them with the locally stored
 * homework record and the scan version from the cached sheet JSON. Most methods pass these ids and
 * `currentType` to the correction model and report results to `mView` through callbacks.
 * `getAnswerSheetData` fills `sheetRequestBean`, which the option and topic lookups read, and
 * `getCorrectData` fills `studentScanWork` and the badge map. `commitCorrectData` fetches paths to
 * sync, diffs the sheet view, uploads pending files and then hands off to `submitCorrectData`,
 * with `isRequesting` marking a request in flight.
 */
package com.xh.acldtch.module.answersheet.presenter.impl

import android.content.Intent
import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.base.Task
import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.sheet.IDiffAnswerCallback
import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.ShowBlankNum
import com.xh.acldlib.sheet.SheetWorkData
import com.xh.acldlib.sheet.bean.SheetAnswerBean
import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.utils.FileUtils
import com.xh.acldlib.utils.GlJsonUtil
import com.xh.acldlib.utils.SheetVersion
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldlib.utils.WorkVersionUtil
import com.xh.acldtch.bean.ClassParams
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.common.file.FileManager
import com.xh.acldtch.manager.WorkSwitchManager
import com.xh.acldtch.module.answersheet.bean.AllCorrectLiftBean
import com.xh.acldtch.module.answersheet.bean.ScanTopicDTO
import com.xh.acldtch.module.answersheet.bean.ScanWorkCorrectRequest
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork
import com.xh.acldtch.module.answersheet.bean.StuScanTopics
import com.xh.acldtch.module.answersheet.bean.StudentScanWorkBean
import com.xh.acldtch.module.answersheet.bean.WorkAnswerSheetBean
import com.xh.acldtch.module.answersheet.common.AllCorrectType
import com.xh.acldtch.module.answersheet.common.SheetContentPathHandle
import com.xh.acldtch.module.answersheet.common.SheetDataHelper
import com.xh.acldtch.module.answersheet.enums.SheetCreateTypeEnum
import com.xh.acldtch.module.answersheet.model.impl.AnswerSheetAllCorrectModel
import com.xh.acldtch.module.answersheet.model.impl.AnswerSheetDetailModel
import com.xh.acldtch.module.answersheet.model.impl.CreateAndArrangeSheetModel
import com.xh.acldtch.module.answersheet.presenter.IAnswerSheetAllCorrectPresenter
import com.xh.acldtch.module.answersheet.ui.IAnswerSheetAllCorrectView
import com.xh.acldtch.module.answersheet.utils.AnswerSheetCorrectDbUtils
import com.xh.acldtch.module.book.model.impl.CommonModel
import com.xh.acldtch.module.work.bean.WorkInfoClassBean
import com.xh.acldtch.module.work.widget.DBUtils
import com.xh.acldtch.utils.LiftUtils
import com.xh.xhcore.common.util.JsonUtil
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.component.base.wrapper.toast
import com.pribelio.widget.ftp.constants.FtpState
import com.pribelio.widget.ftp.data.bean.UploadFileBean
import com.pribelio.widget.ftp.data.db.UploadFileDaoImpl

/**
 * @Description: 答题卡批改相关presenter
 */
class AnswerSheetAllCorrectPreImpl(intent: Intent) : BasePresenter<IAnswerSheetAllCorrectView>(), IAnswerSheetAllCorrectPresenter {
    /**
     * Empty when the Intent lacks it; an empty id skips every database lookup in `init` and
     * `loadScanVersion`.
     */
    val workId: String
    /**
     * Starts from the Intent but is replaced by the stored homework's `scanWorkId` when one
     * exists; `createNewSheet` copies it onto the sheet it uploads.
     */
    var sheetId: String = ""
    /**
     * -1 stands for all classes: `getAnswerSheetData` then shows the all-classes label instead of
     * `currentClassName`. It is narrowed with `toInt()` for `getCorrectData` and
     * `updateLocalStatus`.
     */
    var classId: Long = -1
    val studentWorkId: String? = null
    val currentClassName: String
    val currentWorkName: String
    val questionId: String?

    var unveil: Int
    /**
     * Defaults to 1 when the homework record is absent or has no mode; it is sent with every
     * `changeUnveil` call.
     */
    var workMode: Int
    /**
     * Written only in `init` from the work-list record; it picks count type 2 over 1 in `initData`
     * and configures the correction model.
     */
    var isExamSheet = false
        private set

    /**
     * Counts come straight from the Intent (0 when missing) and are only echoed to the view by
     * `initData`, never recomputed here.
     */
    private val noCorrectNum: Int
    private val correctedNum: Int
    var defaultTopicNum = 0
    private var mHomeWork: HomeWorkListBean? = null
    private var classes: List<WorkInfoClassBean>? = null

    /**
     * Topic number to (student name to that student's answer), built by `dealOptionData`; reading
     * it earlier throws `UninitializedPropertyAccessException`.
     */
    lateinit var allChoiceMap: LinkedHashMap<Int, HashMap<String, String>>

    var isEmendOpen = false
    var isAutoCorrect = false
    /**
     * Null until the first successful `getAnswerSheetData`; the topic lookups below return their
     * defaults while it is null.
     */
    var sheetRequestBean: SheetRequestBean? = null

    var studentScanWork: StudentScanWorkBean? = null

    /**
     * 当前需要跳的题号大小
     */
    var needSkipTopicNum: Int? = null

    /**
     * 当前需要跳的小题号大小
     */
    var needSkipSonIndex: Int? = null

    /**
     * 当前需要显示角标的题目
     */
    private var showBoardBeansMap: Map<String, SheetShowBoardTopicBean>? = null

    private val answerSheetDetailModel: AnswerSheetDetailModel

    /**
     * Its `value` equal to 3 is the flag passed to commit, submit and query calls, and
     * `isCorrected` drives `getSheetErrorData`; the setter only stores.
     */
    var currentType = AllCorrectType.NO_CORRECT
        set(value) {
            field = value
        }
    /**
     * Filled asynchronously by `initData` and empty until that response arrives, so
     * `getCheckClasses` called earlier gets no counts.
     */
    private var maps: Map<Int, Int>
    private val answerSheetCorrectModel: AnswerSheetAllCorrectModel

    /**
     * Intent extra keys read by `init`; a caller must put values under exactly these strings.
     */
    companion object {
        const val CORRECT_WORKID = "correct_workId"
        const val CORRECT_SHEETID = "correct_sheetId"
        const val CORRECT_CLASSID = "correct_classId"
        const val CORRECT_CLASSNAME = "correct_className"
        const val CORRECT_WORKNAME = "correct_workName"
        const val QUESTION_ID = "question_id"
        const val NO_CORRECT_NUM = "no_correct_num"
        const val CORRECTED_NUM = "corrected_num"
        const val DEFAULT_TOPIC_NUM = "corrected_topic_num"
    }

    /**
     * 当前是否请求接口中
     */
    var isRequesting = false

    /**
     * 单题数据的版本号
     */
    var scanVersion: Int? = null

    /**
     * Order matters: DB values override the Intent, and the correction model is built last because
     * it takes `isExamSheet`, known only after the DB read.
     */
    init {
        workId = intent.getStringExtra(CORRECT_WORKID) ?: ""
        sheetId = intent.getStringExtra(CORRECT_SHEETID) ?: ""
        classId = -1L
        currentClassName = intent.getStringExtra(CORRECT_CLASSNAME) ?: ""
        currentWorkName = intent.getStringExtra(CORRECT_WORKNAME) ?: ""
        questionId = intent.getStringExtra(QUESTION_ID)

        //参数默认设置
        unveil = 2
        workMode = 1

        classId = intent.getLongExtra(CORRECT_CLASSID, -1L)

        // Without a work id the Intent values and defaults stand unchanged.
        if (!TextUtils.isEmpty(workId)) {
            val queryList = DBUtils.queryWorkListsForWorkId(workId)
            if (!Utils.isListEmpty(queryList)) {
                // Only the first matching record is consulted for the exam, emend and version
                // flags.
                val workListBean = queryList?.get(0)
                if (workListBean != null) {
                    isExamSheet = workListBean.isExam
                    isEmendOpen = workListBean.isEmendOpen
                    // Sets a process-wide mixing status from this work's version, affecting other
                    // code that reads `WorkVersionUtil`.
                    WorkVersionUtil.setPadMixingStatus(workListBean.workVersion)
                }
            }

            //获取本地的作业数据
            mHomeWork = DBUtils.querySingleWorkListByWorkId(workId)

            // A stored scan work id wins over the sheet id passed in the Intent.
            if (mHomeWork?.scanWorkId != null) {
                sheetId = mHomeWork?.scanWorkId!!
            }
            classes = mHomeWork?.scanWorkInfoClassListDTOList

            // Null yields 2 here and a stored 0 becomes 2 below; a stored 1 stays 1.
            unveil = mHomeWork?.unveil ?: 2
            isAutoCorrect = (mHomeWork?.correctionAuto == 1)

            if (unveil == 0) {
                unveil = 2
            }
            workMode = mHomeWork?.workMode ?: 1
        }
        // Runs before the model exists because it only needs `workId` and static helpers.
        loadScanVersion()

        //批改情况信息
        noCorrectNum = intent.getIntExtra(NO_CORRECT_NUM, 0)
        correctedNum = intent.getIntExtra(CORRECTED_NUM, 0)
        defaultTopicNum = intent.getIntExtra(DEFAULT_TOPIC_NUM, 0)
        answerSheetDetailModel = AnswerSheetDetailModel()
        maps = LinkedHashMap()
        answerSheetCorrectModel = AnswerSheetAllCorrectModel(isExamSheet)
    }

    /**
     * Uses the stored record's work id, so it sends null when no record was found; an empty
     * response is ignored and nothing is shown.
     */
    fun getAttachMents() {
        CommonModel.getAttachMents(mHomeWork?.workId, object : RequestCallback<String>() {
            override fun onSuccess(t: String?) {
                super.onSuccess(t)
                if (!TextUtils.isEmpty(t)) {
                    val attachDatas = JsonUtil.parseToList<AttachData>(t, object : TypeToken<List<AttachData>>() {}.type)
                    mView?.showAttachMents(attachDatas)
                }
            }

            override fun onFail(vararg msg: String) {
                super.onFail(*msg)
                ToastHelper.showShort("获取附件列表失败")
            }
        })
    }

    /*
       * 批改情况信息
       */
    override fun initData() {
        // The request only refreshes `maps`; the view gets the Intent counts at once without
        // waiting for it.
        answerSheetCorrectModel.getCorrectNumber(workId, if (isExamSheet) 2 else 1, object : RequestCallback<Map<Int, Int>?>() {
            override fun onSuccess(t: Map<Int, Int>?) {
                maps = t ?: LinkedHashMap()
            }
        })
        mView?.onCallbackCorrectNum(correctedNum, noCorrectNum)
    }

    /**
     * False when no homework record was loaded.
     */
    fun checkExam(): Boolean {
        return mHomeWork?.isExaming ?: false
    }

    /**
     * Parses the cached sheet JSON for this work; `scanVersion` stays null when there is no record
     * or field, and the lazy getters below retry the read while it is null.
     */
    private fun loadScanVersion() {
        if (!TextUtils.isEmpty(workId)) {
            val answerSheetBean: WorkAnswerSheetBean? = AnswerSheetCorrectDbUtils.getAnswerSheetBean(workId)
            val sheetRequestModel = GlJsonUtil.getJsonToModel(answerSheetBean?.sheetJson, object : TypeToken<SheetRequestBean>() {})
            scanVersion = sheetRequestModel?.scanVersion
        }
    }

    /**
     *是否显示批改时角标
     */
    fun isShowTopicBoard(topicNo: Int, index: Int, threeIndex: Int, fourIndex: Int): Boolean {
        // With small-topic correction, a badge matches only when topic, index, threeIndex and
        // fourIndex all agree; otherwise the topic number alone matches. A badge on topic 3 index
        // 2 answers true for (3,1,0,0) only in the second mode. A null map gives false.
        val isSingleTopic = isSupportSmallTopic()
        showBoardBeansMap?.let {
            it.values.forEach { showTopicBoard ->
                if (isSingleTopic) {
                    if (showTopicBoard.topicNo == topicNo && showTopicBoard.index == index && showTopicBoard.threeIndex == threeIndex && showTopicBoard.fourIndex == fourIndex) {
                        return true
                    }
                } else {
                    if (showTopicBoard.topicNo == topicNo) {
                        return true
                    }
                }
            }
            return false
        }
        return false
    }

    /**
     * 重置角标key
     */
    fun resetShowBoardBeansMap(boardBeansMap: Map<String, SheetShowBoardTopicBean>?) {
        // The board image shows only for a non-null, non-empty map: `null?.isNullOrEmpty()` is
        // null, which is not equal to false.
        showBoardBeansMap = boardBeansMap
        mView?.showBoardImg(showBoardBeansMap?.isNullOrEmpty() == false)
    }

    override fun getShowBoardBeansMap(): Map<String, SheetShowBoardTopicBean>? {
        return showBoardBeansMap
    }

    /**
     * 根据题号获取是否有过批注等请求下来的后台批改的数据
     */
    override fun getCorrectData(isCorreted: Boolean, success: (() -> Unit)?) {
        // The badge map is reset even when the result is null, which clears it; `success` runs on
        // any successful response, but not on failure.
        mView?.showProgress("下载中")
        isRequesting = true
        answerSheetCorrectModel.getCorrectData(workId, currentType.value, classId.toInt(), 0L, isSupportSmallTopic(), object : RequestCallback<StudentScanWorkBean?>() {
            override fun onSuccess(t: StudentScanWorkBean?) {
                resetShowBoardBeansMap(t?.showBoardBeansMap)
                mView?.hideProgress()
                t?.let {
                    studentScanWork = t
                    mView?.callbackStudentWorkData(t)
                }
                isRequesting = false
                success?.invoke()
            }

            override fun onFail(vararg msg: String) {
                isRequesting = false
                mView?.hideProgress()
                mView?.requestFailed(*msg)
            }

            override fun onProgress(progress: Int, msg: String) {
                // Forwards transfer progress with the constant 10 as the second argument, as the
                // other progress handlers here do.
                mView?.updatePercent(progress, 10)
            }
        })

    }

    /**
     * The local `unveil` changes only after the server accepts; it is not written to the database
     * until `saveUnveil`.
     */
    fun changeUnveil(state: Int) {
        mView?.showProgress("")
        WorkSwitchManager.changeUnveil(state, workMode, workId, object : RequestCallback<String>() {
            override fun onSuccess(o: String?) {
                super.onSuccess(o)
                mView?.hideProgress()
                unveil = state
            }

            override fun onFail(vararg msg: String) {
                super.onFail(*msg)
                mView?.hideProgress()
                mView?.requestFailed(*msg)
            }
        })
    }

    /**
     * Skips the write when there is no record or the stored value already matches.
     */
    fun saveUnveil() {
        if (mHomeWork == null || mHomeWork?.unveil == unveil) {
            return
        }
        mHomeWork?.unveil = unveil
        DBUtil.getHomeWorkListBeanService().insertOrUpdate(mHomeWork)
    }

    fun getWorkName(): String {
        return if (mHomeWork != null) mHomeWork?.name ?: "" else ""
    }

    /**
     * 获取答题卡数据
     */

    override fun getAnswerSheetData() {
        // -1 shows the all-classes label; any other id shows the name from the Intent.
        if (-1L == classId) {
            mView?.showClassText("批改全部")
        } else {
            mView?.showClassText(currentClassName)
        }
        mView?.showProgress("加载答题卡数据")

        // Two stages: fetch the sheet, then download its answer files. `sheetRequestBean` is
        // stored before the download, so it is set even if the download fails.
        answerSheetDetailModel.getWorkAnswerSheetBean(workId, object : RequestCallback<SheetRequestBean>() {
            override fun onSuccess(t: SheetRequestBean?) {
                if (t != null) {
                    sheetRequestBean = t
                    mView?.showWriteScoreSwich(judgedArt(sheetRequestBean))
                    SheetContentPathHandle.downloadAnswerUrls(t, object : RequestCallback<SheetRequestBean?>() {
                        override fun onSuccess(t: SheetRequestBean?) {
                            mView?.hideProgress()
                            mView?.callbackWorkData(t!!)
                        }

                        override fun onProgress(progress: Int, msg: String) {
                            mView?.updatePercent(progress, 10)
                        }

                        override fun onFail(vararg msg: String) {
                            mView?.requestFailed(*msg)
                            mView?.hideProgress()
                        }
                    })
                } else {
                    // A null sheet only hides progress; no error reaches the view.
                    mView?.hideProgress()
                }
            }

            override fun onFail(vararg msg: String) {
                mView?.hideProgress()
                mView?.requestFailed(*msg)
            }
        })
    }


    /**
     * True as soon as one scan topic is an arts or recording question; a null bean or null topic
     * list gives false.
     */
    private fun judgedArt(sheetBean: SheetRequestBean?): Boolean {
        sheetBean?.let {
            sheetBean.scanTopics ?: return false
            sheetBean.scanTopics?.forEach {
                if (it.questionType == SheetQuestionType.ARTS || it.questionType == SheetQuestionType.RECORDING) {
                    return true
                }
            }

        }
        return false
    }

    /**
     * Topic numbers come from the title whose index is 0; if several have index 0 the last wins,
     * and if none does the map stays empty. Each topic gets a map of student name to answer, so
     * duplicate names or repeated entries for one topic keep the last answer, and a topic nobody
     * answered gets an empty map.
     */
    override fun dealOptionData(studentWorks: List<SheetStudentWork>?) {
        allChoiceMap = LinkedHashMap()

        var allTopicsNumSet: Set<Int>? = null
        sheetRequestBean?.topicTitles?.forEach {
            if (it.index == 0) {
                allTopicsNumSet = it.topicNoSet
            }
        }

        allTopicsNumSet?.forEach { index ->
            val map = HashMap<String, String>()
            studentWorks?.forEach { student ->
                val name = student.studentName
                student.studentScanWorkBeanList.forEach { scanWorkBean ->
                    if (index == scanWorkBean.topicNo) {
                        map[name] = scanWorkBean.stuAnswer
                    }
                }
            }
            allChoiceMap[index] = map
        }
    }

    /**
     * 点击题号展示总的选项弹框
     */
    override fun toShowOptionDialog(isChoice: Boolean, questionIndex: Int, sonQuestionIndex: Int, threeIndex: Int, fourIndex: Int) {
        // The count of topic numbers in the index-0 title; it stays 0 when no such title exists
        // and becomes null if its set is null.
        var topicNum: Int? = 0
        sheetRequestBean?.topicTitles?.forEach {
            if (it.index == 0) {
                topicNum = it.topicNoSet?.size
            }
        }
        mView?.toShowOptionDialog(isChoice, sheetRequestBean?.scanTopics ?: ArrayList(), topicNum, questionIndex, sonQuestionIndex, threeIndex, fourIndex)
    }

    /**
     * Returns the type of the first scan topic whose number matches, else NONE, including before
     * the sheet has loaded.
     */
    override fun getClickTopicDetailQuestionType(topicIndex: Int): SheetQuestionType {
        sheetRequestBean?.let { sheetBean ->
            sheetBean.scanTopics?.forEach {
                if (it.topicNo == topicIndex) {
                    return it.questionType
                }
            }
        }
        return SheetQuestionType.NONE
    }

    /**
     * A null sheet returns before any progress is shown. On success the new id is stored on the
     * homework record and then exchanged with the server; `block` runs only after that exchange
     * succeeds. An empty id only shows the error toast.
     */
    override fun createNewSheet(sheetBean: SheetBean?, block: () -> Unit) {
        sheetBean ?: return
        sheetBean.sheetId = sheetId

        mView?.showProgress("上传答题卡")
        val sheetRequestBean = SheetDataHelper.performSheetBeanToSheetRequestBean(SheetCreateTypeEnum.HISTORY.modeType, sheetBean, mHomeWork?.name ?: "")
        val model = CreateAndArrangeSheetModel()
        model.onCreateSheet(mView?.getAttachs()?.toMutableList()
                ?: ArrayList(), mHomeWork?.name
                ?: "", sheetRequestBean, sheetRequestBean.subject, sheetRequestBean.period, object : RequestCallback<String>() {
            override fun onSuccess(answerSheetId: String?) {
                if (TextUtils.isEmpty(answerSheetId)) {
                    mView?.hideProgress()
                    mView?.showToast("创建答题卡失败，没有答题卡ID")
                } else {
                    mView?.showToast("保存答题卡成功")
                    mHomeWork?.scanWorkId = answerSheetId
                    mHomeWork?.let { DBUtil.getHomeWorkListBeanService().insertOrUpdate(it) }
                    answerSheetCorrectModel.exChangeSheetId(workId, answerSheetId
                            ?: "", mHomeWork?.workMode ?: 1, object : RequestCallback<String?>() {
                        override fun onSuccess(t: String?) {
                            mView?.hideProgress()
                            block.invoke()
                        }

                        override fun onFail(vararg msg: String) {
                            mView?.hideProgress()
                            mView?.showToast("更新答题卡失败")
                            mView?.requestFailed(*msg)
                        }
                    })
                }

            }

            override fun onFail(vararg msg: String) {
                mView?.hideProgress()
                mView?.requestFailed(*msg)
            }
        })
    }

    /**
     * The upload store is keyed by local path, so a file already uploaded reuses its URL.
     * Otherwise it is uploaded, the URL is recorded as a success for later reuse, and the OCR
     * request follows.
     */
    override fun reqOcrkk(filePath: String, block: (result: String) -> Unit) {
        //先尝试获取已上传文件的访问地址
        val ossBean = UploadFileDaoImpl.readData(filePath)
        ossBean?.let {
            if (!it.url.isNullOrEmpty()) {
                return request(it.url ?: "", block)
            }
        }
        FileManager.uploadSingle(filePath).setSaveOfSuccess(false).setOnSuccessListener {
            UploadFileBean().apply {
                path = filePath
                url = it
                state = FtpState.SUCCESS
                modifyTime = System.currentTimeMillis()
            }.also { bean -> UploadFileDaoImpl.saveData(bean) }
            request(it, block)
        }.setOnFailedListener {
            toast("文件上传失败")
            mView?.hideProgress()
        }.start()
    }

    /**
     * Called with the uploaded file's URL; a null OCR result reaches `block` as an empty string,
     * while a failure only toasts and never calls `block`.
     */
    private fun request(filePath: String, block: (result: String) -> Unit) {
        CreateAndArrangeSheetModel().reqOcrkk(filePath, object : RequestCallback<String>() {
            override fun onSuccess(t: String?) {
                mView?.hideProgress()
                block.invoke(t ?: "")
            }

            override fun onFail(vararg msg: String) {
                mView?.hideProgress()
                toast("ocr识别失败")
            }

        })
    }

    /**
     * 点击题号获取题目答案
     */
    override fun getClickTopicStandardAnswer(topicIndex: Int): String {
        sheetRequestBean?.let { sheetBean ->
            sheetBean.scanTopics?.forEach {
                if (it.topicNo == topicIndex) {
                    return it.answer ?: ""
                }
            }
        }
        return ""
    }

    /**
     * 获取点击时点击的题目是否需要展示空的个数
     */
    override fun getClickTopicIsShowBlankNum(topicIndex: Int, sonIndex: Int, threeIndex: Int, fourIndex: Int): Boolean {
        sheetRequestBean?.let { sheetBean ->
            sheetBean.scanTopics?.forEach {
                if (it.topicNo == topicIndex && it.index == sonIndex && it.threeIndex == threeIndex && it.fourIndex == fourIndex) {
                    return it.showBlankNum == ShowBlankNum.SHOW_BLANK_NUM.showType
                }
            }
        }
        return false
    }

    /**
     * 提交老师批改结果，未上传的图片先上传
     */
    override fun commitCorrectData(recyclerView: SheetRecyclerView?) {
        isRequesting = true
        answerSheetCorrectModel.getTchCorrect(workId, currentType.value == 3, classId, object : RequestCallback<ArrayList<String?>>() {
            override fun onSuccess(hasSynchroList: ArrayList<String?>?) {
                SheetHelper.getSheetAnswerByDiff(recyclerView, object : IDiffAnswerCallback {
                    override fun callback(diffPath: String?, stickerList: List<SheetAnswerBean>?) {
                        val sheetAnswerList = ArrayList<ScanTopicDTO>()
                        if (!TextUtils.isEmpty(diffPath) && diffPath != null) {
                            hasSynchroList?.add(diffPath)
                        }
                        stickerList?.forEach {
                            val stickerObj = ScanTopicDTO(it.answer, it.answerPhotos, it.sonIndex, it.questionIndex, it.threeIndex, it.fourIndex, it.level)
                            if (!Utils.isListEmpty(it.answerPhotos)) { //将本地创建贴图未上传的进行上传
                                it.answerPhotos?.forEach { photoDTO ->
                                    if (!FileUtils.isUrl(photoDTO.path)) {
                                        //若url为空则代表图片未上传成功
                                        val ossBean = UploadFileDaoImpl.readData(photoDTO.path)
                                        if (ossBean?.url.isNullOrEmpty()) {
                                            hasSynchroList?.add(photoDTO.path)
                                        }
                                    }
                                }
                            }
                            sheetAnswerList.add(stickerObj)
                        }
                        if (hasSynchroList != null) {
                            if (hasSynchroList.isNotEmpty()) {
                                // Progress is estimated from elapsed time: percent = 35 + elapsed
                                // ms / 500, capped at 84. After 10 s that gives 55; after 30 s it
                                // would be 95 and becomes 84.
                                val startTime = System.currentTimeMillis()
                                FileManager.uploadMultiBatch(hasSynchroList).setSaveOfSuccess(false)
                                        .setOnSuccessListener {
                                            submitCorrectData(diffPath, sheetAnswerList, it, recyclerView)
                                        }.setOnFailedListener {
                                            isRequesting = false
                                            mView?.hideProgress()
                                            mView?.showToast("上传文件失败:$it")
                                        }
                                        .setOnProgressListener { _, _ ->
                                            var percent = 35 + (System.currentTimeMillis() - startTime) / 500
                                            percent = if (percent >= 85) 84 else percent
                                            mView?.updatePercent(percent.toInt(), 10)
                                        }
                                        .startSync()
                            } else {
                                submitCorrectData(diffPath, sheetAnswerList, emptyMap(), recyclerView)
                            }
                        } else {
                            LogUtils.e(AnswerSheetAllCorrectPreImpl::class.java, "获取到本地更新过的老师批改数据为空")
                        }
                    }
                })
            }
        })
    }

    /**
     * The model turns the diff, stickers and uploaded-URL map into one request; a null request
     * means there is nothing to submit. The small-topic flag comes from the view and is false if
     * the view is gone.
     */
    private fun submitCorrectData(diffPath: String?, sheetAnswerList: ArrayList<ScanTopicDTO>?, map: Map<String, String>, recyclerView: SheetRecyclerView?) {
        answerSheetCorrectModel.initRequestData(diffPath, sheetAnswerList, currentType.value == 3, workId, sheetId, map, classId, mView?.isSupportCorrectionSmallTopic()
                ?: false, mHomeWork?.name ?: "", recyclerView, object : RequestCallback<ScanWorkCorrectRequest?>() {
            override fun onSuccess(t: ScanWorkCorrectRequest?) {
                t?.let {
                    answerSheetCorrectModel.submit(workId, it, object : RequestCallback<String?>() {
                        override fun onSuccess(t: String?) {
                            mView?.hideProgress()
                            mView?.submitWorkSuccess()
                            isRequesting = false
                            ToastHelper.showShort("上传作业成功")
                        }

                        override fun onFail(vararg msg: String) {
                            isRequesting = false
                            mView?.hideProgress()
                            mView?.requestFailed(*msg)
                        }
                    })
                } ?: run {
                    isRequesting = false
                    ToastHelper.showShort("没有需要提交的作业")
                }

            }

            override fun onFail(vararg msg: String) {
                isRequesting = false
                mView?.hideProgress()
                mView?.requestFailed(*msg)
            }
        })
    }

    /**
     * Returns the model's count of uncorrected questions for this work, sheet and class, under the
     * `currentType.value == 3` flag.
     */
    override fun proofCanCommit(): Int {
        return answerSheetCorrectModel.getNoCorrectQuestionNum(workId, sheetId, currentType.value == 3, classId)
    }

    /**
     * 获取可切换班级列表
     */
    fun getCheckClasses(): List<ClassParams> {
        // Retries the scan-version read, since `init` may have found no cached sheet.
        if (scanVersion == null) {
            loadScanVersion()
        }
        // Without class data from the homework record, an empty list is returned and the model is
        // not called.
        val classes = this.classes ?: return ArrayList()
        return answerSheetCorrectModel.getCheckClasses(workId, sheetId, classes, maps, scanVersion)
    }

    /**
     * classId参数默认为当前班级
     * 获取所有班级中未批改题卡题号
     */
    fun getNoCorrectQuestionIndex(classIdT: Long = classId): StuScanTopics? {
        if (scanVersion == null) {
            loadScanVersion()
        }
        return answerSheetCorrectModel.getNoCorrectQuestionTopicIndex(workId, sheetId, currentType.value == 3, classIdT, scanVersion)
    }

    /**
     * 是否支持批小题
     */
    fun isSupportSmallTopic(): Boolean {
        // The decision rests on `scanVersion`; a null version is passed on as is when the reload
        // also fails.
        if (scanVersion == null) {
            loadScanVersion()
        }
        return SheetVersion.supportCorrectionSmallTopic(scanVersion)
    }

    override fun updateWorkDataSet(recyclerView: SheetRecyclerView, isIgnore: Boolean) {
        // Loads on the task executor; the `LinkedHashSet` drops duplicate items by their `equals`
        // while keeping their order, and a null result gives an empty set.
        Task.getInstance().executor {

            answerSheetCorrectModel.getSheetWorkData(recyclerView, workId, sheetId, classId, currentType, isIgnore, object : RequestCallback<List<SheetWorkData>>() {
                override fun onSuccess(sheetWorkData: List<SheetWorkData>?) {
                    val newDataSet = LinkedHashSet<SheetWorkData>()
                    sheetWorkData?.let {
                        newDataSet.addAll(it)
                    }
                    mView?.updateStatisWorkData(newDataSet)
                }
            })
        }
    }

    /**
     * Passes the class id narrowed to Int together with the current type.
     */
    override fun updateLocalStatus() {
        answerSheetCorrectModel.updateLocalWorkData(workId, classId.toInt(), currentType)
    }

    /**
     * 错题点数据
     */
    fun getSheetErrorData(recyclerView: SheetRecyclerView, callback: RequestCallback<List<MultiItemEntity>>) {
        // Runs on the task executor: reads the sheet layout from the view, the relevant students
        // and their answers, then per-sub-question error rates and scores before building the
        // list.
        Task.getInstance().executor {
            val startTime = System.currentTimeMillis()
            //答题卡的试卷数据
            val sheetData: SheetBean? = SheetHelper.getSheetData(recyclerView)

            //当前学生id列表
            val studentIds = answerSheetCorrectModel.getStudentIds(currentType.isCorrected, workId, classId)

            //所有学生的所有答案
            val stuScanTopics: List<StuScanTopics> = answerSheetCorrectModel.getStuScanTopics(currentType.isCorrected, workId, classId, studentIds) ?: ArrayList()

            // 各小题得分/总分（错误比例）
            val answerMap = answerSheetCorrectModel.getAllCorrectLiftDataBySubQuestion(studentIds, sheetData?.questionBeen, stuScanTopics)
            //各小题总分
            val getScoreMap = answerSheetCorrectModel.getSingleTopicTotalScoreBySubQuestion(stuScanTopics, sheetData?.questionBeen)
            LogUtils.d(AnswerSheetAllCorrectModel::class.java, "getSheetErrorData--->" + (System.currentTimeMillis() - startTime))
            val list: MutableList<AllCorrectLiftBean> = ArrayList()
            for ((keyId, errorRateBean) in answerMap) {
                val errorRate = errorRateBean.rate
                val bean = AllCorrectLiftBean()
                // A negative rate is shown as 0.0 with status 0; any other rate is kept with
                // status 1. A rate of -1 gives 0.0 and 0, and 0.25 gives 0.25 and 1.
                bean.errorRate = if (errorRate < 0) 0.0 else errorRate
                bean.topicNo = errorRateBean.index
                bean.topicCorrectStatus = if (errorRate < 0) {
                    0
                } else {
                    1
                }
                // Sub-questions with no score entry total 0.
                bean.totalGetScore = getScoreMap[keyId] ?: 0L
                bean.setTopicShow(keyId)
                list.add(bean)

            }
            // Receives the number of students so the list can be turned into display items.
            LiftUtils.transformSheetDataToMultiItems(workId, sheetId, list, studentIds.size, callback, null)
        }
    }

    /**
     * Sends the work mode from the stored record, 1 when it is missing, and reports the outcome
     * only by toast.
     */
    fun modifyAttachments(attachments: List<AttachData>) {
        mView?.showProgress("更新附件中")
        CommonModel.motifyAttachMents(attachments, mHomeWork?.workMode
                ?: 1, workId, object : RequestCallback<String>() {
            override fun onSuccess(o: String?) {
                super.onSuccess(o)
                mView?.hideProgress()
                mView?.showToast("更新附件成功")
            }

            override fun onFail(vararg msg: String) {
                super.onFail(*msg)
                mView?.hideProgress()
                mView?.showToast("更新附件失败")
            }
        })
    }
}
