/*
 * Drives marking of scanned answer sheets one student at a time, then uploads the marks. The
 * constructor reads the work and student ids from the Intent, and initData loads the sheet
 * definition and makes its files local. getStuWorkData moves between students: it writes the
 * view's marks back into the cached topics, then reuses or fetches the next student's topics.
 * obtainData then turns their stored references into readable content. submit picks the marked
 * cached students and either calls submitWork or asks the view about the rest, and submitWork
 * uploads correction files, the diffed answer file and the request. The loadEnable flag allows one
 * student load at a time.
 */
package com.xh.acldtch.module.answersheet.presenter.impl

import android.content.Intent
import android.text.TextUtils
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.score.JudgeResult
import com.xh.acldlib.sheet.IDiffAnswerCallback
import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.SheetWorkData
import com.xh.acldlib.sheet.bean.SheetAnswerBean
import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.utils.FileUtils
import com.xh.acldlib.utils.Utils
import com.xh.acldlib.utils.WorkVersionUtil
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.common.db.FileUtil
import com.xh.acldtch.common.file.FileManager
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback
import com.xh.acldtch.common.file.download.DownloadEntity
import com.xh.acldtch.common.file.download.DownloadFileManager
import com.xh.acldtch.eventbus.RefreshWorkStatisticsEvent
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.bean.ScanWorkCorrectRequest
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork
import com.xh.acldtch.module.answersheet.bean.StuScanTopics
import com.xh.acldtch.module.answersheet.bean.StudentScanWorkBean
import com.xh.acldtch.module.answersheet.common.SheetDataHelper
import com.xh.acldtch.module.answersheet.helper.SheetParsingUploadHelper
import com.xh.acldtch.module.answersheet.helper.SheetTchCorrectHelper
import com.xh.acldtch.module.answersheet.model.impl.AnswerSheetAllCorrectModel
import com.xh.acldtch.module.answersheet.model.impl.AnswerSheetDetailModel
import com.xh.acldtch.module.answersheet.model.impl.SinglePersonCorrectModel
import com.xh.acldtch.module.answersheet.presenter.ISinglePersonCorrectPresenter
import com.xh.acldtch.module.answersheet.ui.ISinglePersonCorrectView
import com.xh.acldtch.module.answersheet.utils.StudentScanWorkDbUtils
import com.xh.acldtch.module.work.widget.DBUtils
import com.xh.acldtch.module.work.widget.DataPacketUtils
import com.pribelio.widget.question.utils.InputLatexHelper
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet

/**
 * Per-student state lives only in memory. studentIds gives the visiting order, and
 * stuIndexWorkDataMap caches each loaded student's topics in load order. judgedStudentIds is
 * rebuilt by submit, and stuScoreMap holds scores the view reports. currentStudentIndex points
 * into studentIds, and every lookup of the current student goes through it.
 */
class SinglePersonCorrectPresenter(intent: Intent?) : BasePresenter<ISinglePersonCorrectView?>(),ISinglePersonCorrectPresenter {
    //试卷id
    internal lateinit var mWorkId: String
    //扫描卷id
    private lateinit var sheetId: String
    /**
     * Shown as the work title and passed to the parsing upload. It is set from the local work
     * record, then replaced by the Intent's KEY_WORK_NAME when KEY_SCAN_WORK_ID is present.
     */
    internal lateinit var mWorkName: String
    /**
     * Set only from the local work record. It must be set before the two models are built at the
     * end of init, because they take it as a constructor argument.
     */
    var isExamSheet: Boolean = false
        private set
    //是否开启更正答案
    var isEmendOpen = false
    /**
     * 当前学生id
     */
    private var mCurrentUserId: Long = 0
    /**
     * Null until initData's request succeeds. Until then the derived flags below return false, and
     * submit's question lookups find nothing.
     */
    internal var sheetBean: SheetBean? = null

    /**
     * 试题总题目数量
     */
    internal var questionNum = 0

    /**
     * Loads the sheet definition in initData.
     */
    private val answerSheetDetailModel: AnswerSheetDetailModel = AnswerSheetDetailModel()
    /**
     * Sends the final correction request in submitData.
     */
    private val model: SinglePersonCorrectModel
    /**
     * Fetches one student's scanned work in getStuWorkData.
     */
    private val answerSheetAllCorrectModel: AnswerSheetAllCorrectModel

    // 学生ID数组
    private val studentIds: MutableList<Long> = ArrayList()

    // 已经判卷并保存过的学生id 数组.
    private val judgedStudentIds: MutableList<Long> = ArrayList()

    // 保存用户作业
    //这里key是studentId
    private val stuIndexWorkDataMap: MutableMap<Long, SheetStudentWork?> =
        LinkedHashMap()

    // 用户判卷分数保存 key=学生id
    //这里key是studentId
    private val stuScoreMap: MutableMap<Long, Double> = LinkedHashMap()

    // 加载新学生作业前是否允许操作
    internal var loadEnable: Boolean = true

    //轮询班级下的所有学生时，最好使用索引取studentIds列表里的id
    //当跳转到下一个学页时，将用户改为下一个
    private var currentStudentIndex: Int = 0

    /**
     * False until sheetBean has been loaded.
     */
    val isListenWrite: Boolean
        get() = sheetBean?.isListenWrite ?: false

    /**
     * Passed to the per-student fetch, so a student loaded before initData finishes is requested
     * with false.
     */
    val isSupportSmallTopic: Boolean
        get() = sheetBean?.supportCorrectionSmallTopic() ?: false

    /**
     * Fields are filled only when the Intent carries extras. Without them the lateinit fields stay
     * unassigned, and reading such a field throws UninitializedPropertyAccessException.
     */
    init {
        if (intent != null && intent.extras != null) {
            val bundle = intent.extras
            mWorkId = bundle!!.getString("KEY_WORK_ID", "")!!
            // The first matching local work record supplies the scan sheet id, the name and the
            // exam and emend flags. With no record, sheetId and mWorkName come only from the
            // extras below.
            val homeWorkList: List<HomeWorkListBean?>? = DBUtils.queryWorkListsForWorkId(mWorkId)
            if (!Utils.isListEmpty(homeWorkList)) {
                val work = homeWorkList!![0]
                sheetId = work!!.scanWorkId
                mWorkName = work.name
                isExamSheet = work.isExam
                isEmendOpen = work.isEmendOpen
                WorkVersionUtil.setPadMixingStatus(work.workVersion)
            }
            // The extras override the record's sheet id and name, and a missing value becomes an
            // empty string.
            if (bundle.containsKey("KEY_SCAN_WORK_ID")) {
                sheetId = bundle.getString("KEY_SCAN_WORK_ID") ?: ""
                mWorkName = bundle.getString("KEY_WORK_NAME") ?: ""
            }

            // The cast expects KEY_STUDENTS_IDS to hold a list of Long values. This list fixes the
            // order in which navigation moves between students.
            studentIds.clear()
            studentIds.addAll(
                bundle.getSerializable("KEY_STUDENTS_IDS") as MutableList<Long>
            )

            mCurrentUserId =
                bundle.getLong("KEY_CURRENT_USER_ID", 0) //当前要判的用户id
            // indexOf gives -1 when the current id is not in the list, and getStuWorkData clamps a
            // negative index to 0 before using it.
            currentStudentIndex = studentIds.indexOf(mCurrentUserId)
        }

        // Built after the extras are read, so both models see the final isExamSheet value.
        this.model = SinglePersonCorrectModel(isExamSheet)
        this.answerSheetAllCorrectModel = AnswerSheetAllCorrectModel(isExamSheet)
    }

    /**
     * Loads the sheet definition and rewrites remote answer references into local paths. It
     * downloads any missing files, then tells the view through notifyGetSheetDataFinish. If the
     * download fails, the view gets only a toast and is never notified.
     */
    fun initData() {
        mView?.showProgress("加载中", false)
        answerSheetDetailModel.getWorkAnswerSheetBean(
            mWorkId,
            object : RequestCallback<SheetRequestBean>() {
                override fun onSuccess(resultBean: SheetRequestBean?) {
                    mView?.hideProgress()
                    if (null != resultBean) {
                        // Joins the sheet id, work id and server update time. For example, sheet
                        // 7, work 9 and time 100 give "7_9_100", so the same sheet with a
                        // different update time yields a different id.
                        val sheetVersionId =
                            sheetId + "_" + mWorkId + "_" + resultBean.updateTime
                        sheetBean =
                            SheetDataHelper.performSheetRequestBeanToSheetBean(
                                sheetVersionId,
                                resultBean
                            )

                        // A LinkedHashSet drops repeated URLs, so a file shared by several
                        // questions is requested only once.
                        val urls: MutableSet<String> =
                            LinkedHashSet()
                        val answerPath: String = sheetBean?.answerPath ?: ""
                        if (FileUtil.checkIsUrl(answerPath)) {
                            urls.add(sheetBean?.answerPath!!)
                        }
                        if (sheetBean != null && sheetBean!!.questionBeen != null) {
                            var question: SheetQuestionBean
                            for (questionBean in sheetBean!!.questionBeen) {
                                question = questionBean
                                val listenWriting = sheetBean!!.isListenWrite
                                // For listen-write sheets, each ARTS answer is copied into the
                                // question text before urlToPath rewrites the answer, so the text
                                // keeps the unconverted value.
                                if (listenWriting) {
                                    if (question.type == SheetQuestionType.ARTS) {
                                        question.text = question.answer
                                    }
                                }
                                question.answer = InputLatexHelper.urlToPath(question.answer)
                                // URLs embedded in each answer are collected for the single batch
                                // download below.
                                urls.addAll(InputLatexHelper.getDownloadUrls(question.answer))
                            }
                        }
                        // The write-score switch is offered only when the sheet has at least one
                        // ARTS question.
                        mView?.showWriteScoreSwich(judgedArt(sheetBean))
                        //统计题目数量
                        initQuestionNum()
                        // With nothing to fetch, the view is told at once. Otherwise it is told
                        // only after the download succeeds.
                        if (!Utils.isListEmpty(urls)) {
                            val entity = DownloadEntity(102, urls)
                            entity.saveDir = (mWorkId)
                            DownloadFileManager.getInstance()
                                .download(entity, object : AbstractDownloadResultCallback() {
                                    override fun onSuccess(downloadedMap: Map<String, String>) {
                                        // The download result maps each requested URL to its local
                                        // file. Only entries present in the map are replaced, and
                                        // the others keep their remote value.
                                        if (sheetBean?.answerPath != null
                                            && downloadedMap.containsKey(sheetBean!!.answerPath)
                                        ) {
                                            sheetBean!!.answerPath =
                                                downloadedMap.get(sheetBean!!.answerPath)
                                        }

                                        if (sheetBean != null && sheetBean!!.questionBeen != null) {
                                            for (questionBean in sheetBean!!.questionBeen) {
                                                // getDownloadAnswer swaps the URLs found by
                                                // getDownloadUrls for their local paths.
                                                questionBean.answer = InputLatexHelper.getDownloadAnswer(
                                                    questionBean.answer,
                                                    downloadedMap
                                                )
                                            }
                                        }
                                        mView?.notifyGetSheetDataFinish()
                                    }

                                    override fun onProgress(progress: Int, speed: String) {
                                        mView?.showProgress(
                                            speed,
                                            progress,
                                            10
                                        )
                                    }

                                    override fun onFailed(error: String) {
                                        mView?.hideProgress()
                                        mView?.showToast("下载答题卡数据失败")
                                    }
                                })
                        } else {
                            mView?.notifyGetSheetDataFinish()
                        }
                    } else {
                        mView?.showToast("获取答题卡失败")
                    }
                }

                // Errors from the sheet request are passed unchanged to the view.
                override fun onFail(err: Array<String?>) {
                    mView?.hideProgress()
                    mView?.requestFailed(*err)
                }
            })
    }

    /**
     * 判断是否是要听写提前把听写的内容带到主观答案中
     */
    private fun judgedArt(sheetBean: SheetBean?): Boolean {
        // Checks every question without stopping early. A single ARTS question makes the result
        // true, and a null sheet or question list gives false.
        var isArt = false
        if (sheetBean != null && sheetBean.questionBeen != null) {
            for (question in sheetBean.questionBeen) {
                val type = question?.type
                if (type == SheetQuestionType.ARTS) {
                    isArt = true
                }
            }
        }
        return isArt
    }

    /**
     * Counts distinct questionIndex values, so sub-questions that share a parent index count once.
     * For example, indices 1, 1, 2 and 3 give 3 questions.
     */
    private fun initQuestionNum() {
        val questionIndexSet: MutableSet<Int?> =
            LinkedHashSet()
        if (sheetBean != null) {
            if (sheetBean!!.questionBeen != null) {
                for (questionBean in sheetBean!!.questionBeen) {
                    questionIndexSet.add(questionBean.questionIndex)
                }
            }
        }
        this.questionNum = questionIndexSet.size
    }

    /**
     * Saves the current student's marks, moves currentStudentIndex by step, then shows that
     * student from the cache or fetches them. The save must run before the index changes, because
     * saveCurrentStudentData writes into the student at currentStudentIndex.
     */
    override fun getStuWorkData(step: Int, workDataSet: Set<SheetWorkData>?) {
        if (XhTchApplication.networkNotConnected()) {
            mView?.showToast("网络未连接");
            return
        }
        // A call made while a load is running is ignored. The fetch callbacks, and obtainData's
        // display, download and empty paths, set loadEnable back to true.
        if (!loadEnable) {
            return
        }
        loadEnable = false
        //保存当前用户的作业数据
        saveCurrentStudentData(workDataSet)
        // 设置当前查看的学生,索引
        currentStudentIndex += step

        // Button states use the unclamped index. With 5 students at index 4 and step 1, the index
        // becomes 5, giving (true, false), and is then clamped back to 4.
        mView?.showBtEnable(currentStudentIndex > 0, currentStudentIndex < studentIds.size - 1)
        if (currentStudentIndex < 0) {
            currentStudentIndex = 0
        }
        if (currentStudentIndex >= studentIds.size - 1) {
            currentStudentIndex = studentIds.size - 1
        }

        mView?.showProgress(
            "加载中",
            false
        )
        // A student already in the cache is shown from memory, so marks saved into the cache
        // survive moving away and coming back.
        if (stuIndexWorkDataMap.containsKey(studentIds[currentStudentIndex])) {
            //分析用户数据
            obtainData()
            return
        }

        // Fetches only the current student's work, passing the small-topic flag taken from the
        // loaded sheet.
        answerSheetAllCorrectModel.getCorrectData(
            mWorkId,
            1,
            0,
            studentIds[currentStudentIndex],
            isSupportSmallTopic,
            object : RequestCallback<StudentScanWorkBean?>() {
                override fun onSuccess(resultBean: StudentScanWorkBean?) {
                    mView?.hideProgress()
                    // The sheet's ignore-case setting is overwritten by each fetched result, so it
                    // follows the most recently loaded student.
                    if (resultBean != null) {
                        //从接口获取当前判卷的忽略大小写状态
                        sheetBean?.setIgnoreCase(resultBean.getIgnoreCaseState())
                    }
                    if (!Utils.isListEmpty(resultBean?.stuWorkList)) {
                        val stuWorkList = resultBean!!.stuWorkList
                        // Only the first returned work is cached for this student.
                        val work = stuWorkList[0]
                        stuIndexWorkDataMap[studentIds[currentStudentIndex]] = work
                        // The count shown is the number of students cached so far.
                        mView?.showWorkCount(stuIndexWorkDataMap.size)
                        // 解析学生的数据
                        obtainData()
                    } else {
                        // The index has already moved, but nothing is cached or shown for this
                        // student.
                        mView?.showToast("获取学生信息失败")
                        loadEnable = true
                    }
                }

                // On a request failure the index stays on the new student without cached data.
                // loadEnable is reset so another load can start.
                override fun onFail(err: Array<String?>) {
                    mView?.hideProgress()
                    mView?.requestFailed(*err)
                    loadEnable = true
                }
            })
    }

    /**
     * Save current student data.
     */
    override fun saveCurrentStudentData(workDataSet: Set<SheetWorkData>?) {
        // A null or empty set returns before the database write, so nothing is saved for the
        // current student.
        if (Utils.isListEmpty(workDataSet)) {
            return
        }
        // Writes into the cached original topics, not the clones the view holds, and matches each
        // topic to the view's data by key.
        val work =
            stuIndexWorkDataMap[studentIds[currentStudentIndex]]
        if (null != work && work.studentScanWorkBeanList != null) {
            // The nested loops compare every topic with every entry, so the cost is topics ×
            // entries. A topic with no matching key keeps its old values.
            for (scanTopics in work.studentScanWorkBeanList) {
                for (scanWorkData in workDataSet!!) {
                    if (scanTopics.getKey() == scanWorkData.key) {
                        //遗漏情况
                        if (scanTopics.stuAnswer.isNullOrBlank()) {

                            // For an unanswered topic, the no-answer result is stored as the
                            // empty-reply proof. The ordinary judge result becomes the proof only
                            // when that no-answer result is NONE.
                            var noStuProof = scanWorkData.noStuAnswerProof

                            scanTopics.setEmptyStuReplyProof(noStuProof)

                            if (noStuProof == JudgeResult.NONE.value) {
                                noStuProof = scanWorkData.judgeResult?.value!!
                            }
                            scanTopics.setProof(noStuProof)
                        } else {
                            // For an answered topic, a missing judge result is stored as NONE.
                            scanTopics.setProof(scanWorkData.judgeResult?.value ?: JudgeResult.NONE.value)
                        }
                        //保存教师订正的位置
                        if (scanTopics.questionType === SheetQuestionType.COMPLETION_WRITE
                            || scanTopics.questionType === SheetQuestionType.ARTS
                            || scanTopics.questionType === SheetQuestionType.RECORDING
                        ) {
                            // 语音问答订正信息比对
                            SheetTchCorrectHelper.saveTchCorrect(scanTopics,scanWorkData.tchCorrect)
                        } else {
                            // For every type other than the three above, the view's correction
                            // value is copied directly. Those three go through
                            // SheetTchCorrectHelper instead.
                            scanTopics.teaCorrect = scanWorkData.tchCorrect
                        }
                        // The teacher's written score and handwriting are copied for every matched
                        // topic, whatever its type.
                        scanTopics.setWriteScore(scanWorkData.teacherWriteScore)
                        scanTopics.setWriteCorrect(scanWorkData.teacherWriteHand)
                    }
                }
            }
        }
        // Runs even when no work is cached for the student, in which case a null list is passed.
        StudentScanWorkDbUtils.saveJudgeData(work?.studentScanWorkBeanList)
    }

    /**
     * Shows the cached current student's topics. File references are converted into readable
     * content on clones, so the cached topics keep their stored values. Anything not yet on disk
     * is downloaded first, and loadEnable is reset when the load ends.
     */
    private fun obtainData() {
        //解析作业数据到当前用户
        val work =
            stuIndexWorkDataMap[studentIds[currentStudentIndex]]
        // With no cached work, this falls back to getStuWorkData with step 0. That keeps the index
        // and saves nothing, because the set is null, but the call still passes through the
        // network and loadEnable checks.
        if (work == null) {
            // 最外部条用方法是 next  -> getStuWorkData ->obtainData -> getStuWorkData
            getStuWorkData(0, null)
            return
        }
        if (!Utils.isListEmpty(work.studentScanWorkBeanList)) {
            val workList = work.studentScanWorkBeanList
            val cloneList: MutableList<StuScanTopics> =
                ArrayList()

            val downloadStuUrls: MutableSet<String?> =
                LinkedHashSet()

            //使用克隆的数据
            for (scanTopics in workList) {
                // The view edits the clone, and those edits return through saveCurrentStudentData
                // by key.
                val cloneTopics = scanTopics.clone()
                cloneList.add(cloneTopics)
                //非语音问答题
                if (cloneTopics.questionType != SheetQuestionType.RECORDING) {
                    // For every type except RECORDING, a URL correction answer is read from its
                    // local cache path. A blank read means the file is not cached yet, so the URL
                    // is queued and left in the field, where it matches the download result.
                    if (!TextUtils.isEmpty(cloneTopics.stuEmendAnswer)
                        && FileUtils.isUrl(cloneTopics.stuEmendAnswer)
                    ) {
                        var stuReply =
                            DataPacketUtils.readString(FileManager.getPathByUrl(cloneTopics.stuEmendAnswer))
                        if (stuReply.isNullOrBlank()) {
                            downloadStuUrls.add(cloneTopics.stuEmendAnswer)
                        } else {
                            cloneTopics.stuEmendAnswer = stuReply
                        }
                    } else {
                        // A non-URL value is treated as a local path. The field is replaced only
                        // when the read yields text; otherwise it keeps its value.
                        var stuReply = DataPacketUtils.readString(cloneTopics.stuEmendAnswer)
                        if (!stuReply.isNullOrBlank()) {
                            cloneTopics.setStuEmendAnswer(stuReply)
                        }
                    }
                }
                // Student answers and teacher corrections are resolved this way only for these
                // three types.
                if (cloneTopics.questionType === SheetQuestionType.COMPLETION_WRITE
                    || cloneTopics.questionType === SheetQuestionType.ARTS
                    || cloneTopics.questionType === SheetQuestionType.RECORDING
                ) {
                    if (!TextUtils.isEmpty(cloneTopics.stuAnswer)
                        && FileUtils.isUrl(cloneTopics.stuAnswer)
                    ) {
                        var stuReply =
                            DataPacketUtils.readString(FileManager.getPathByUrl(cloneTopics.stuAnswer))
                        if (stuReply.isNullOrBlank()) {
                            downloadStuUrls.add(cloneTopics.stuAnswer)
                        } else {
                            cloneTopics.stuAnswer = stuReply
                        }
                    } else {
                        var stuReply = DataPacketUtils.readString(cloneTopics.stuAnswer)
                        if (!stuReply.isNullOrBlank()) {
                            cloneTopics.setStuAnswer(stuReply)
                        }
                    }
                    if (!TextUtils.isEmpty(cloneTopics.teaCorrect)
                        && FileUtils.isUrl(cloneTopics.teaCorrect)
                    ) {
                        var teaReply =
                            DataPacketUtils.readString(FileManager.getPathByUrl(cloneTopics.teaCorrect))
                        if (teaReply.isNullOrBlank()) {
                            downloadStuUrls.add(cloneTopics.teaCorrect)
                        } else {
                            cloneTopics.setTeaCorrect(teaReply)
                        }
                    } else {
                        // Unlike the other fields, a non-URL correction is replaced by whatever
                        // the read returns, even when the result is blank.
                        cloneTopics.setTeaCorrect(
                            DataPacketUtils.readString(
                                cloneTopics.teaCorrect
                            )
                        )
                    }
                }
                // Applies to every type: LaTeX URLs in the answer become paths, and their files
                // join the same download.
                cloneTopics.stuAnswer = InputLatexHelper.urlToPath(cloneTopics.stuAnswer)
                downloadStuUrls.addAll(InputLatexHelper.getDownloadUrls(cloneTopics.stuAnswer))
            }

            // If nothing needs fetching, the clones go straight to the view, and the LinkedHashSet
            // keeps the topic order.
            if (Utils.isListEmpty(downloadStuUrls)) {
                val displaySet: MutableSet<SheetWorkData> = LinkedHashSet()
                displaySet.addAll(cloneList)

                mView?.hideProgress()
                mView?.showSheetAndResultData(
                    sheetBean, displaySet, work.studentName, mWorkName, mWorkId, work.studentId, questionNum
                        ,work.submitUrl)
                // Ends this load, so the next navigation is accepted.
                loadEnable = true
                return
            }

            val downloadEntity = DownloadEntity(
                102, downloadStuUrls
            )
            downloadEntity.saveDir = (mWorkId)
            mView?.showProgress(
                "加载中",
                false
            )

            DownloadFileManager.getInstance()
                .download(downloadEntity, object : AbstractDownloadResultCallback() {
                    override fun onSuccess(downloadedMap: Map<String, String>) {
                        // Each field whose value is a downloaded URL is replaced by that file's
                        // content. Fields resolved earlier do not match a key and are left
                        // unchanged.
                        for (scanTopics in cloneList) {
                            if (downloadedMap.containsKey(scanTopics.stuAnswer)) {
                                scanTopics.stuAnswer = DataPacketUtils.readString(
                                    downloadedMap[scanTopics.stuAnswer]
                                )
                            }
                            if (downloadedMap.containsKey(scanTopics.teaCorrect)) {
                                scanTopics.setTeaCorrect(
                                    DataPacketUtils.readString(
                                        downloadedMap[scanTopics.teaCorrect]
                                    )
                                )
                            }
                            if (downloadedMap.containsKey(scanTopics.stuEmendAnswer)) {
                                scanTopics.setStuEmendAnswer(
                                    DataPacketUtils.readString(
                                        downloadedMap[scanTopics.stuEmendAnswer]
                                    )
                                )
                            }
                            // Embedded LaTeX URLs are then swapped for their local paths.
                            scanTopics.stuAnswer = InputLatexHelper.getDownloadAnswer(
                                scanTopics.stuAnswer,
                                downloadedMap
                            )
                        }
                        val displaySet: MutableSet<SheetWorkData> =
                            LinkedHashSet()
                        displaySet.addAll(cloneList)

                        mView?.hideProgress()
                        mView?.showSheetAndResultData(
                            sheetBean, displaySet, work.studentName, mWorkName, mWorkId,work.studentId, questionNum
                                ,work.submitUrl)
                        loadEnable = true
                    }

                    override fun onProgress(progress: Int, speed: String) {
                        mView?.showProgress(
                            speed,
                            progress,
                            10
                        )
                    }

                    // On failure nothing is shown for this student, although the index has moved
                    // and the work stays cached.
                    override fun onFailed(error: String) {
                        mView?.showToast("下载失败")
                        mView?.hideProgress()
                        loadEnable = true
                    }
                })
        } else {
            // A cached work with no topics is reported to the user and not shown.
            mView?.hideProgress()
            mView?.showToast("获取学生答题信息失败")
            loadEnable = true
        }
    }

    /**
     * Saves the current student first so their latest marks count, then rebuilds judgedStudentIds
     * from every cached student. A student counts as judged when no topic still has a NONE result.
     * Topics whose matching sheet question has isDoNot set are ignored.
     */
    override fun submit(workDataSet: Set<SheetWorkData>?, sheetList: SheetRecyclerView) {
        saveCurrentStudentData(workDataSet)
        judgedStudentIds.clear()
        for (work in stuIndexWorkDataMap.values) {
            val topicList = work!!.studentScanWorkBeanList
            val allNotJudged = topicList.any { scanTopic -> run {
                    // The sheet question is matched on all three index levels. If several match,
                    // the last one is used, and a topic with no match is checked like any other.
                    val sheetQuestionBean = sheetBean?.questionBeen?.lastOrNull {sheetQuestionBean ->
                        sheetQuestionBean.questionIndex == scanTopic.sheetQuestionIndex
                                && sheetQuestionBean.sonIndex == scanTopic.sonQuestionIndex
                                && sheetQuestionBean.threeIndex == scanTopic.threeQuestionIndex
                    }
                    var noJudge = false
                    if (sheetQuestionBean == null || !sheetQuestionBean.isDoNot) {
                        // Together the two halves cover every type, so the test reduces to whether
                        // the judge result is NONE. One NONE topic among otherwise judged ones
                        // keeps the whole student out.
                        noJudge = ((scanTopic.questionType != SheetQuestionType.ARTS
                                && scanTopic.questionType != SheetQuestionType.RECORDING
                                && scanTopic.getJudgeResult() == JudgeResult.NONE)
                                || ((scanTopic.questionType == SheetQuestionType.ARTS
                                || scanTopic.questionType == SheetQuestionType.RECORDING)
                                && scanTopic.getJudgeResult() == JudgeResult.NONE))
                    }
                    noJudge
                }
            }
            if (!allNotJudged) {
                judgedStudentIds.add(work.studentId)
            }
        }

        // Example: with 5 cached students of which 3 are judged, the dialog gets 5 and 2. Only
        // students that were loaded count, because the others are not in the cache.
        if (judgedStudentIds.size == stuIndexWorkDataMap.values.size) {
            //都判过卷，直接进行上传操作
            submitWork(workDataSet, sheetList)
        } else {
            // 有未判的学生 ,弹窗部分批量数据,
            mView?.showSubmitDialog(
                stuIndexWorkDataMap.size,
                stuIndexWorkDataMap.values.size - judgedStudentIds.size
            )
        }
    }


    /**
     * Uploads the students in judgedStudentIds that are cached, in that list's order. It relies on
     * submit having rebuilt that list first.
     */
    override fun submitWork(workDataSet: Set<SheetWorkData>?, sheetList: SheetRecyclerView) {
        if (XhTchApplication.networkNotConnected()) {
            mView?.showToast("上传作业失败，请检查网络连接");
            return
        }

        val pushWorkList: MutableList<SheetStudentWork?> =
            ArrayList()
        for (judgeId in judgedStudentIds) {
            if (stuIndexWorkDataMap.containsKey(judgeId)) {
                pushWorkList.add(stuIndexWorkDataMap[judgeId]!!)
            }
        }
        if (Utils.isListEmpty(pushWorkList)) {
            mView?.showToast("没有要上传的作业")
            return
        }

        val filePathSet: MutableList<String> = ArrayList()
        for (work in pushWorkList) {
            // A score reported through addStuScore overrides the work's score. Students without
            // one keep their existing score.
            if (stuScoreMap.containsKey(work!!.studentId)) {
                work.setScore(stuScoreMap[work.studentId]!!)
            }
            val scanTopicList = work.studentScanWorkBeanList
            for (scanTopic in scanTopicList) {
                // Teacher correction values of these three types are uploaded first as files, and
                // empty values are skipped.
                if ((scanTopic.questionType === SheetQuestionType.ARTS
                            || scanTopic.questionType === SheetQuestionType.COMPLETION_WRITE
                            || scanTopic.questionType === SheetQuestionType.RECORDING)
                ) {
                    val teaCorrect = scanTopic.teaCorrect
                    if (!teaCorrect.isNullOrEmpty()) {
                        filePathSet.add(teaCorrect)
                    }
                }
            }
        }

        mView?.showProgress("上传中", false)
        // With no files to upload, the answer upload starts directly. Otherwise it starts only
        // after the file batch succeeds.
        if (Utils.isListEmpty(filePathSet)) {
            uploadWork(pushWorkList, sheetList)
        } else {
            val startTime = System.currentTimeMillis()
            FileManager.uploadMultiBatch(filePathSet).setSaveOfSuccess(false)
                .setOnSuccessListener { resultUrls ->
                    for (work in pushWorkList) {
                        for (scanTopic in work!!.studentScanWorkBeanList) {
                            // Each uploaded correction is replaced by its remote URL, matched on
                            // the original path.
                            if (resultUrls.containsKey(scanTopic.teaCorrect)) {
                                scanTopic.teaCorrect =
                                    resultUrls[scanTopic.teaCorrect]
                            }
                        }
                    }
                    uploadWork(pushWorkList, sheetList)
                }
                .setOnFailedListener {
                    // A failed file upload stops here without sending the request. The progress is
                    // hidden and the user is told.
                    mView?.hideProgress()
                    mView?.showToast("上传文件失败")
                }
                .setOnProgressListener { _, speed ->
                    var f = (System.currentTimeMillis() - startTime) / 500
                    // Progress comes from elapsed time, not from the reported value: one step per
                    // 500 ms, starting at 35. For example, 10 s gives 20 + 35 = 55, and from 25 s
                    // on it stays at 84.
                    f += 35.toLong()
                    if (f >= 85) {
                        f = 84
                    }
                    mView?.showProgress(speed, f.toInt(), 11)
                }
                .startSync()
        }
    }

    /**
     * 上传答案图片
     */
    private fun uploadWork(
        pushWorkList: List<SheetStudentWork?>,
        sheetList: SheetRecyclerView
    ) {
        // SheetHelper builds the answer file from the sheet view. A non-empty file is uploaded,
        // and its remote URL is used when the upload result contains it; otherwise the local path
        // is passed on.
        SheetHelper.getSheetAnswerByDiff(sheetList, object : IDiffAnswerCallback {
            override fun callback(answerFile: String?, answerPathList: List<SheetAnswerBean?>?) {
                if (!TextUtils.isEmpty(answerFile)) {
                    FileManager.uploadMultiBatch(answerFile).setSaveOfSuccess(false)
                        .setOnSuccessListener { resultUrls ->
                            //上传answer数据
                            if (resultUrls.containsKey(answerFile)) {
                                submitData(pushWorkList, resultUrls[answerFile], answerPathList, sheetList)
                            } else {
                                submitData(pushWorkList, answerFile, answerPathList, sheetList)
                            }
                        }
                        .setOnFailedListener {
                            mView?.hideProgress()
                            mView?.showToast("上传文件失败")
                        }
                        .setOnProgressListener { progress, speed ->
                            mView?.showProgress(
                                speed,
                                progress,
                                11
                            )
                        }.startSync()
                }else{
                    // With no answer file, the request goes ahead with the empty value.
                    submitData(pushWorkList, answerFile, answerPathList, sheetList)
                }
            }
        })
    }

    /**
     * Sends the sheet parsing archive and the work list as one correction request. Only on success
     * is local state marked as uploaded, the statistics refreshed and the screen closed.
     */
    private fun submitData(
        pushWorkList: List<SheetStudentWork?>,
        answerPath: String?,
        answerPathList: List<SheetAnswerBean?>?,
        sheetList: SheetRecyclerView
    ) {
        val call = object : RequestCallback<String>() {
            override fun onSuccess(resultBean: String?) {
                mView?.hideProgress()
                //更改上传标志
                modifyLocalDataState(pushWorkList)
                //发送作业更新
                EventBus.getDefault().post(RefreshWorkStatisticsEvent())
                mView?.onCloseActivity(false)
            }

            override fun onFail(err: Array<String>) {
                mView?.hideProgress()
                mView?.requestFailed(*err)
            }
        }

        // Parsing upload errors go to the same failure callback as a failed request, so both end
        // with requestFailed in the view.
        SheetParsingUploadHelper.handleWorkEditParsingUpload(sheetList, mWorkName,
            { error ->
                call.callbackFail(error)
            }
        ) {  parsingZip ->
            val request: ScanWorkCorrectRequest = SheetDataHelper.performSheetStudentWork2ScanWorkCorrectRequest(
                mWorkId, pushWorkList.filterNotNull(), answerPath, answerPathList?.filterNotNull(),
                mView?.isSupportCorrectionSmallTopic() ?: false, parsingZip)

            // Null works and answer beans are dropped when the request is built. The small-topic
            // flag comes from the view and is false if the view is gone.
            model.submit(mWorkId, request,call)
        }
    }

    /**
     * 上传成功后只能查看，不能更改判卷状态
     */
    internal fun modifyLocalDataState(pushWorkList: List<SheetStudentWork?>) {
        // Collects each pushed work's studentWorkId, updates the stored student works, then flags
        // those ids as uploaded.
        val workIds: MutableList<String?> = ArrayList()
        for (work in pushWorkList) {
            workIds.add(work!!.studentWorkId)
        }
        StudentScanWorkDbUtils.updateLocalSheetStuWork(pushWorkList)
        StudentScanWorkDbUtils.updateWorkState2Uploaded(workIds)
    }

    /**
     * 继续未判卷试题 类似下一个
     */
    override fun continueJudge() {
        // 不判断任何情况,直接在一次试图中切换
        // 获取需要判卷的学生id数据列表
        val willJudgeIds: MutableSet<Long> =
            LinkedHashSet()
        // 保存所有存储过的学生
        val allJudged: Set<Long> =
            stuIndexWorkDataMap.keys
        // 需要去除的已经判卷的
        val removeJudged: MutableList<Long> =
            ArrayList()
        // Reorders studentIds: cached but unjudged students first, then the other cached ones,
        // then everyone else, and LinkedHashSet keeps each id at its first position. For example,
        // ids 1,2,3,4 with 1,2,3 cached in that order and 2 judged give 1,3,2,4.
        for (jId in allJudged) {
            if (!judgedStudentIds.contains(jId)) {
                removeJudged.add(jId)
            }
        }
        willJudgeIds.addAll(removeJudged)
        willJudgeIds.addAll(allJudged)
        willJudgeIds.addAll(studentIds)

        studentIds.clear()
        studentIds.addAll(willJudgeIds)

        // Jumps straight to the first id without saving the view's data or checking loadEnable.
        // That id is a cached student whenever any student is cached.
        currentStudentIndex = 0
        mView?.showBtEnable(currentStudentIndex > 0, currentStudentIndex < studentIds.size - 1)
        obtainData()
    }

    /**
     * Scores stored here are applied only in submitWork, keyed by student id, and a later call
     * replaces the earlier value.
     */
    override fun addStuScore(studentId: Long, currScore: Double) {
        stuScoreMap[studentId] = currScore
    }

    /**
     * Stores the score for the student at currentStudentIndex.
     */
    override fun addStuScore(currScore: Double) {
        stuScoreMap[studentIds[currentStudentIndex]] = currScore
    }

    /**
     * Removing the entry makes submitWork keep the work's own score for this student.
     */
    fun removeStuScore() {
        stuScoreMap.remove(studentIds[currentStudentIndex])
    }

    override fun getWorkId(): String {
        return mWorkId
    }

    /**
     * toInt narrows the Long id to Int, keeping only its low 32 bits.
     */
    fun getCurrentUserId(): Int? {
        return studentIds[currentStudentIndex].toInt()
    }

    /**
     * Dropping the cached work means the next visit to this student fetches it again, and submit
     * no longer counts it.
     */
    fun removeCurrent() {
        stuIndexWorkDataMap.remove(studentIds[currentStudentIndex])
    }
}
