/*
 * Builds, fetches and submits overall-correction data for answer-sheet work. It combines the
 * student scan topics stored locally with the sheet definition parsed from the stored sheet JSON.
 * initRequestData swaps local file paths for uploaded URLs, scores each student through
 * judgeScore, and hands a ScanWorkCorrectRequest to its callback; submit sends such a request as
 * JSON. The isExamSheet flag, fixed at construction, picks the exam endpoint or the ordinary
 * endpoint in getCorrectData and submit. The remaining methods read the same local records to
 * count uncorrected questions, find the first unmarked topic, summarise class progress, and
 * compute per-topic scores and error rates.
 */
package com.xh.acldtch.module.answersheet.model.impl

import android.text.TextUtils
import android.util.SparseArray
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.base.Task
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.score.JudgeResult
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.SheetWorkData
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.utils.GlJsonUtil
import com.xh.acldlib.utils.SheetVersion
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.bean.ClassParams
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.common.db.FileUtil
import com.xh.acldtch.common.file.download.DownloadFileBean
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.bean.ErroRate
import com.xh.acldtch.module.answersheet.bean.ScanTopicDTO
import com.xh.acldtch.module.answersheet.bean.ScanWorkCorrectRequest
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.xh.acldtch.module.answersheet.bean.StuScanTopicDTO
import com.xh.acldtch.module.answersheet.bean.StuScanTopics
import com.xh.acldtch.module.answersheet.bean.StuScanWorkCorrectRequest
import com.xh.acldtch.module.answersheet.bean.StudentScanWorkBean
import com.xh.acldtch.module.answersheet.common.AllCorrectType
import com.xh.acldtch.module.answersheet.common.SheetDataHelper
import com.xh.acldtch.module.answersheet.helper.SheetParsingUploadHelper
import com.xh.acldtch.module.answersheet.model.IAnswerSheetAllCorrectModel
import com.xh.acldtch.module.answersheet.utils.AnswerSheetCorrectDbUtils
import com.xh.acldtch.module.answersheet.utils.StudentScanWorkDbUtils
import com.xh.acldtch.module.work.bean.WorkInfoClassBean
import com.xh.acldtch.module.work.v4.bean.WorkStudentCountResponse
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.xhcore.common.util.JsonUtil
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.impl.HttpCallbackImpl
import com.pribelio.widget.ftp.constants.FtpState
import com.pribelio.widget.ftp.data.bean.UploadFileBean
import com.pribelio.widget.ftp.data.db.UploadFileDaoImpl

/**
 * 答题卡系统批改
 */
class AnswerSheetAllCorrectModel(private val isExamSheet: Boolean = false) : LibBaseRequestModel(), IAnswerSheetAllCorrectModel {

    // 获取总批上传参数
    override fun initRequestData(
            path: String?, scanTopicList: List<ScanTopicDTO>?, isCorrected: Boolean, workId: String,
            sheetId: String, map: Map<String, String>, classIds: Long, isSupportCorrectionSmallTopic: Boolean,
            workName: String?, recyclerView: SheetRecyclerView?, callback: RequestCallback<ScanWorkCorrectRequest?>
    ) {

        // The whole request build runs inside the block handed to Task's executor. The callback is
        // therefore invoked from that block or from the upload helper, not on the caller's stack.
        Task.getInstance().executor {
            val studentWorkBeans = ArrayList<StuScanWorkCorrectRequest>()
            val answerSheetBean = AnswerSheetCorrectDbUtils.getAnswerSheetBean(workId)
            // Parses the sheet definition stored for this work. When there is no stored record or
            // JSON, sheetRequestBean is null and every later lookup through it falls back to its
            // default.
            val sheetRequestBean = GlJsonUtil.getJsonToModel(answerSheetBean?.sheetJson, object : TypeToken<SheetRequestBean?>() {})
            // The score, deduction and unanswered maps are built once per call and shared by every
            // student scored below. Only the topic score map depends on
            // isSupportCorrectionSmallTopic.
            val topicScoreMap = SheetDataHelper.getTopicScoreMap(sheetRequestBean, isSupportCorrectionSmallTopic)
            val deductScoreMap = SheetDataHelper.getDeductScoreMap(sheetRequestBean)
            val unansweredScoreMap = SheetDataHelper.getUnansweredScoreMap(sheetRequestBean)
            // Maps each sheet topic key to its doNot flag, so each student DTO can be marked
            // without searching the sheet list again.
            val doNotMap = HashMap<String?, Boolean>()
            sheetRequestBean?.scanTopics?.let {
                it.forEach { topics ->
                    doNotMap[topics.key] = topics.doNot
                }
            }
            // `map` pairs local file paths with their uploaded URLs. Only answer photos whose
            // local path appears in it are touched here.
            if (!Utils.isListEmpty(scanTopicList)) {
                for (scanTopics in scanTopicList!!) {
                    scanTopics.answerPhotos?.let {
                        it.forEachIndexed { index, info ->
                            if (map.containsKey(info.path)) {
                                val uploadFileBean: UploadFileBean = UploadFileBean()
                                uploadFileBean.path = info.path
                                uploadFileBean.url = map[info.path]
                                uploadFileBean.state = FtpState.SUCCESS
                                uploadFileBean.modifyTime = System.currentTimeMillis()
                                UploadFileDaoImpl.saveData(uploadFileBean)


                                // Rewrites the photo path to its URL in place, so the
                                // scanTopicList later placed in the request carries URLs rather
                                // than device paths.
                                info.path = map[info.path]
                            }
                        }

                    }


                }
            }
            // Each student work is loaded, scored and turned into one StuScanWorkCorrectRequest.
            // Its topics are read with the same isCorrected and class filters.
            val studentWorks = AnswerSheetCorrectDbUtils.getSheetStudentWork(isCorrected, workId, classIds)
            studentWorks.forEach {
                val scanCorrectTopics = AnswerSheetCorrectDbUtils.getStuScantopicList(
                        isCorrected,
                        workId, it.studentId, classIds
                )
                scanCorrectTopics?.let {
                    // Copies checkScore (-1 when the sheet gives none) and halfRules from the
                    // matching sheet topic onto each student topic before any scoring reads them.
                    it.forEach { scanCorrectTopic ->
                        val scanTopicsRequestBean = sheetRequestBean?.getScanTopicsRequestBean(scanCorrectTopic.key)
                        if (scanTopicsRequestBean != null) {
                            scanCorrectTopic.checkScore = scanTopicsRequestBean.checkScore ?: -1L
                            scanCorrectTopic.halfRules = scanTopicsRequestBean.halfRules
                        }
                    }
                }
                var scanCorrectTopicsNoRepeat = scanCorrectTopics

                // De-duplication only runs when the student has more local topics than the sheet
                // defines. For example, 12 stored topics against 10 sheet topics triggers it; 10
                // against 10 leaves the list untouched.
                if ((scanCorrectTopics?.size ?: 0) > (sheetRequestBean?.scanTopics?.size ?: 0)) {
                    LogManager.getInstance().write(workId, "本地的学生回答题目数比作业的题目数多--->${scanCorrectTopics?.size}")

                    scanCorrectTopicsNoRepeat = distinctStuScanTopic(scanCorrectTopics)
                }
                val stuCorrectTopicList: ArrayList<StuScanTopicDTO> = ArrayList()
                val uploadFileBeanList: ArrayList<DownloadFileBean> = ArrayList()
                // Each topic's teacher-correction image is resolved to an uploaded URL where one
                // exists. Every resolved path/URL pair is collected for a single batch write after
                // the loop.
                scanCorrectTopics?.forEach { tt ->
                    val uploadFileBean = DownloadFileBean()
                    uploadFileBean.state = 2
                    uploadFileBean.modifyTime = System.currentTimeMillis()

                    //判断teaCorrect是否是url
                    if (FileUtil.checkIsUrl(tt.teaCorrect)) {
                        val localTchData = AnswerSheetCorrectDbUtils.getLocalTchData(tt.teaCorrect)
                        if (map.keys.contains(localTchData)) {
                            tt.teaCorrect = map[localTchData]
                        }
                        uploadFileBean.path = localTchData
                        uploadFileBean.url = map[localTchData] ?: ""
                        uploadFileBeanList.add(uploadFileBean)

                    } else {
                        // A local path is only replaced and recorded when it was uploaded. Local
                        // paths absent from `map` are sent unchanged and leave no record.
                        if (map.keys.contains(tt.teaCorrect)) {
                            uploadFileBean.path = tt.teaCorrect
                            uploadFileBean.url = map[tt.teaCorrect] ?: ""
                            tt.teaCorrect = map[tt.teaCorrect]
                            uploadFileBeanList.add(uploadFileBean)
                        }
                    }


                    val dto = StuScanTopicDTO(
                            tt.sonQuestionIndex,
                            tt.proof,
                            tt.stuAnswer,
                            tt.teaCorrect,
                            tt.sheetQuestionIndex,
                            tt.threeQuestionIndex,
                            tt.fourQuestionIndex,
                            tt.questionLevel,
                            tt.writeScore,
                            tt.writeCorrect,
                            tt.stuEmendAnswer,
                    )
                    val judgeScore = SheetDataHelper.judgeScore(topicScoreMap, tt, isSupportCorrectionSmallTopic)
                    dto.singleScore = judgeScore.singleScore
                    dto.singleTotalScore = judgeScore.singleTotalScore
                    dto.doneStatus = judgeScore.doneStatus

                    // The key is rebuilt from the indices in the judge result, not from the topic
                    // itself. A key missing from doNotMap counts as a scored question (false).
                    val key = SheetQuestionBean.getKey(judgeScore.topicNo, judgeScore.topicIndex, judgeScore.threeIndex, judgeScore.fourIndex)
                    dto.doNot = doNotMap[key] ?: false
                    // emptyStuReplyProof is left at the DTO's default for topics flagged
                    // isArtsOtherTopic.
                    if (!tt.isArtsOtherTopic) dto.emptyStuReplyProof = tt.emptyStuReplyProof
                    dto.auxiliary = tt.auxiliary
                    stuCorrectTopicList.add(dto)
                }

                if (uploadFileBeanList.isNotEmpty()) {
                    DBUtil.getDownloadFileBeanService().insertOrUpdate(uploadFileBeanList)
                }
                var score = 0f
                val version = sheetRequestBean?.scanVersion
                // The student-total scoring decides small-topic support from the sheet's
                // scanVersion. The isSupportCorrectionSmallTopic parameter only feeds the topic
                // score map and the per-topic judgement above.
                val supportSmallTopic = SheetVersion.supportCorrectionSmallTopic(version)
                // The de-duplicated list is scored when it has entries. Otherwise the original
                // list is passed.
                if (!Utils.isListEmpty(scanCorrectTopicsNoRepeat)) {
                    score = judgeScore(supportSmallTopic, it.studentId.toString(), scanCorrectTopicsNoRepeat, workId, topicScoreMap, deductScoreMap, unansweredScoreMap)

                } else {
                    score = judgeScore(supportSmallTopic, it.studentId.toString(), scanCorrectTopics, workId, topicScoreMap, deductScoreMap, unansweredScoreMap)
                }

                // A student with no topics produces no entry, so the request only lists students
                // who have at least one scan topic.
                if (!Utils.isListEmpty(stuCorrectTopicList)) {
                    val studentWorkBean = StuScanWorkCorrectRequest(
                            stuCorrectTopicList, score.toDouble(), it.studentId, it.studentWorkId
                    )
                    studentWorkBeans.add(studentWorkBean)
                }


            }

            val userId = XhTchApplication.getXhApplication().userIdLong
            var newUploadKey: String? = null
            // The sheet image path becomes its uploaded URL when it was uploaded this round.
            // Otherwise newUploadKey stays null.
            if (!TextUtils.isEmpty(path) && map.keys.contains(path)) {
                newUploadKey = map[path]
            }


            // The request is only assembled inside the helper's success lambda, using the value
            // that lambda receives. A failure from the helper goes straight to callbackFail, and
            // no request is built.
            SheetParsingUploadHelper.handleWorkEditParsingUpload(recyclerView, workName, {
                callback.callbackFail(it)
            }) {
                val correctRequest = ScanWorkCorrectRequest(
                        scanTopicList, studentWorkBeans, userId, workId,
                        newUploadKey, it, 1
                )
                callback.callbackSuccess(correctRequest)
            }
        }
    }

    /***
     * 按 key 去重
     */
    private fun distinctStuScanTopic(scanCorrectTopics: List<StuScanTopics>?): List<StuScanTopics> {
        // Keeps the first topic seen for each getKey and drops later ones, preserving order. For
        // example, keys A, B, A give A, B. A null input gives an empty list.
        val list = mutableListOf<StuScanTopics>()
        scanCorrectTopics?.forEach { scanTopics ->
            if (!isHaveScanTopic(list, scanTopics)) {
                list.add(scanTopics)
            }
        }
        return list
    }

    /***
     * 判断list里面是否存在相同key的对象
     */
    private fun isHaveScanTopic(scanCorrectTopics: List<StuScanTopics>, scanTopics: StuScanTopics): Boolean {
        // Linear scan of the kept list, so de-duplication costs O(n²) in the number of topics.
        // TextUtils.equals treats two null keys as equal.
        scanCorrectTopics.forEach {
            if (TextUtils.equals(scanTopics.getKey(), it.getKey()))
                return true
        }
        return false
    }

    /**
     * 获取总批数据
     *
     * @param type  1 当前学生，2 当前班级，3 当前作业全部数据；不同 type 取不同的 lastTime
     * @param classId  学生的班级ID
     * @param studentId  学生的ID
     */
    override fun getCorrectData(
            workId: String,
            type: Int,
            classId: Int,
            studentId: Long,
            isSupportSmallTopic: Boolean,
            callback: RequestCallback<StudentScanWorkBean?>


    ) {
        // Different types read different locally stored update times. That time is sent as
        // lastTime, and the reply is handled by GetCorrectDataCallback with all the original
        // arguments.
        LogManager.getInstance().write(workId, "获取总批数据 getCorrectData with: workId = $workId, type = $type, classId = $classId, studentId = $studentId, isSupportSmallTopic = $isSupportSmallTopic")
        var lastTime: Long = 0
        // Type 1 reads the single student's time. Types 2 and 3, and any other value, read a
        // work-wide time; when classId is positive the key is scoped to the class as
        // "classId_workId", for example "12_w1" for class 12. Any type other than 1 or 3 behaves
        // exactly like type 2.
        when (type) {
            1 -> {
                lastTime = StudentScanWorkDbUtils.getSingleStuUpdateTime(workId, studentId)
            }

            2 -> {
                if (classId > 0) {
                    lastTime = StudentScanWorkDbUtils.getUpdateTime(6, "${classId}_$workId")

                } else {
                    lastTime = StudentScanWorkDbUtils.getUpdateTime(4, workId)

                }
            }

            3 -> {

                if (classId > 0) {
                    lastTime = StudentScanWorkDbUtils.getUpdateTime(7, "${classId}_$workId")

                } else {
                    lastTime = StudentScanWorkDbUtils.getUpdateTime(5, workId)

                }
            }

            else -> {
                if (classId > 0) {
                    lastTime = StudentScanWorkDbUtils.getUpdateTime(6, "${classId}_$workId")

                } else {
                    lastTime = StudentScanWorkDbUtils.getUpdateTime(4, workId)

                }
            }
        }
        // The %s placeholder in the chosen path is filled with workId on the next line.
        val url = if (isExamSheet) "/api/v4/s/scan/exam/%s/correct" else "/v1/s/scanWorks/works/%s/correct"
        val format = String.format(url, workId)
        LogManager.getInstance().write(workId, "获取总批数据 url= $format  workId=$workId type=$type  lastTime=$lastTime classId=$classId studentId=$studentId")

        // workId is sent both in the path and as a query parameter. studentId and classId are
        // always sent, even when the type does not use them.
        getRequest(HttpRequestMethod.GET, format).addParams("workId", workId).addParams("type", type)
                .addParams("lastTime", lastTime)
                .addParams("classId", classId)
                .addParams("studentId", studentId)
                .call(GetCorrectDataCallback(workId, type, classId, studentId, isSupportSmallTopic, callback))
    }

    /***
     * 提交总批数据
     */
    override fun submit(workId: String?, scanWorkCorrectRequest: ScanWorkCorrectRequest, callback: RequestCallback<String?>) {
        // The whole request object is serialised with Gson and sent as the PUT body. The same JSON
        // is logged under the work's log before sending.
        val json: String = Gson().toJson(scanWorkCorrectRequest)
        val type = if (isExamSheet) "答题卡考试作业" else "答题卡作业"
        val url = if (isExamSheet) "/api/v4/pub/t/scan/exams/%s/correct" else "/v1/s/scanWorks/works/%s/correct"
        LogManager.getInstance().write(workId, "${type}总批上传参数----->$json")

        val format = String.format(url, workId)
        // Only onSuccessData reports success, and it always passes an empty string rather than the
        // response body. onFailure forwards only the message, not the code.
        getRequest(HttpRequestMethod.PUT, format).setParams(json).call(object : HttpCallbackImpl<String>(false) {
            override fun onSuccess(s: String?) {}

            override fun onSuccessData(result: String) {
                LogManager.getInstance().write(workId, "${type}总批上传----->onSuccessData")

                callback.callbackSuccess("")
            }

            override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                LogManager.getInstance().write(workId, "${type}总批上传----->onFailure:$msg")

                callback.callbackFail(msg)
            }
        })

    }

    /**
     * 获取未批题目数量
     */
    override fun getNoCorrectQuestionNum(workId: String, sheetId: String, isCorrected: Boolean, classIds: Long): Int {
        // Counts distinct topicNo values that still have at least one scored, unmarked part. While
        // counting, it fills in judgement fields on topics that already carry enough data. These
        // changes are made on the loaded objects; this method itself saves nothing.
        val stuScanTopicList = AnswerSheetCorrectDbUtils.getAllStuScantopicList(workId, isCorrected, classIds)

        //所有题目
        val questionNos = arrayListOf<Int>()
        // Collects each topicNo once, in first-seen order. The counting loop below runs once per
        // topic number, not once per stored row.
        stuScanTopicList.forEach { t ->
            if (!questionNos.contains(t.topicNo))
                questionNos.add(t.topicNo)
        }
        val sheetRequestBean = GlJsonUtil.getJsonToModel(AnswerSheetCorrectDbUtils.getAnswerSheetBean(workId)?.sheetJson, object : TypeToken<SheetRequestBean?>() {})
        var noCorrectNum = 0
        // For each topic number, every stored row is scanned again, so the cost is topics × rows.
        // One failing row marks the whole topic number as uncorrected.
        questionNos.forEach { topicNo ->
            var isCorrect = true
            // Because && binds tighter than ||, the second half reads as "(neither arts nor
            // recording) or index 0". When small-topic correction is supported, every row with
            // this topicNo and correction state is checked.
            stuScanTopicList.forEach {
                //不支持小题批阅时，艺术题、录音题只看 index 为 0 的题
                if (it.topicNo == topicNo && it.isCorrected() == isCorrected && (SheetVersion.supportCorrectionSmallTopic(sheetRequestBean?.scanVersion)
                                || (it.systemType != SheetQuestionType.ARTS.value && it.systemType != SheetQuestionType.RECORDING.value || it.index == 0))
                ) {
                    // lastOrNull means that if the sheet lists the same position more than once,
                    // the last entry decides doNot and the full score.
                    val scanTopicsRequestBean = sheetRequestBean?.scanTopics?.lastOrNull { bean ->
                        bean.sheetQuestionIndex == it.sheetQuestionIndex && bean.sonQuestionIndex == it.sonQuestionIndex &&
                                bean.threeQuestionIndex == it.threeQuestionIndex && bean.fourQuestionIndex == it.fourQuestionIndex
                    }
                    //如果是不算分的题，不需要判断
                    if (scanTopicsRequestBean?.doNot != true && it.proof == JudgeResult.NONE.value) {
                        // A row with no written correction is only uncorrected when it was
                        // answered. An unanswered row is settled as a wrong answer worth 0, and
                        // the topic still counts as corrected.
                        if (it.writeCorrect.isNullOrEmpty()) {
                            if (!it.isNotDone) {
                                isCorrect = false
                            } else {
                                it.writeScore = 0L
                                it.writeCorrect = "0"
                                it.proof = 2
                                it.sheetQuestionBean?.emptyStuReplyProof = 2
                                it.sheetQuestionBean?.judgeResult = JudgeResult.ERROR
                            }
                        } else {
                            // A written score equal to the sheet score is right. Zero is wrong,
                            // and anything above zero is half. For a 5-point question, 5 gives
                            // proof 1, 0 gives proof 2 and 3 gives proof 3. A negative score
                            // leaves the topic uncorrected.
                            if (scanTopicsRequestBean?.score == it.writeScore) {
                                it.proof = 1
                                it.sheetQuestionBean?.emptyStuReplyProof = 1
                                it.sheetQuestionBean?.judgeResult = JudgeResult.RIGHT
                            } else if (0L == it.writeScore) {
                                it.proof = 2
                                it.sheetQuestionBean?.emptyStuReplyProof = 2
                                it.sheetQuestionBean?.judgeResult = JudgeResult.ERROR
                            } else if (0L < (it.writeScore ?: 0L)) {
                                it.proof = 3
                                it.sheetQuestionBean?.emptyStuReplyProof = 3
                                it.sheetQuestionBean?.judgeResult = JudgeResult.HALF
                            } else {
                                isCorrect = false
                            }
                        }
                    }
                }
            }
            if (!isCorrect) noCorrectNum++
        }
        return noCorrectNum
    }

    /**
     * 获取未完成批阅的班级
     */
    override fun getCheckClasses(
            workId: String,
            sheetId: String,
            classes: List<WorkInfoClassBean>,
            maps: Map<Int, Int>,
            scanVersion: Int?
    ): MutableList<ClassParams> {
        // Builds one progress row per class plus a leading "all classes" row. All counts come from
        // each class's locally stored topics with isCorrected=false.
        val typeToken = object : TypeToken<SheetRequestBean?>() {}
        val sheetRequestBean = GlJsonUtil.getJsonToModel(AnswerSheetCorrectDbUtils.getAnswerSheetBean(workId)?.sheetJson, typeToken)
        val classParams = arrayListOf<ClassParams>()

        var allUnCorrectStudent = 0
        var allStudent = 0
        var allCorrectStudent = 0
        var rightCount: Int
        var allCorrectCount = 0
        classes.forEach {
            val stuScanTopicList = AnswerSheetCorrectDbUtils.getAllStuScantopicList(workId, false, it.classId)
            // Sorting only fixes the order of studentWorkId entries in the LinkedHashMap. A
            // failure is printed and the rows keep their loaded order.
            try {
                stuScanTopicList.sort()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Maps each student work to true until one of its scored, unmarked topics is found not
            // corrected. Insertion order follows the first topic seen for each work.
            val allWorkStudent = LinkedHashMap<String, Boolean>()
            stuScanTopicList.forEach { sheet ->
                //不支持小题批阅时，艺术题、录音题只看 index 为 0 的题
                if (SheetVersion.supportCorrectionSmallTopic(scanVersion) || (!(sheet.systemType == SheetQuestionType.ARTS.value || sheet.systemType == SheetQuestionType.RECORDING.value) || sheet.index == 0)) {
                    if (!allWorkStudent.containsKey(sheet.studentWorkId)) {
                        allWorkStudent[sheet.studentWorkId] = true
                    }
                    val scanTopicsRequestBean = sheetRequestBean?.scanTopics?.lastOrNull { bean ->
                        bean.sheetQuestionIndex == sheet.sheetQuestionIndex && bean.sonQuestionIndex == sheet.sonQuestionIndex &&
                                bean.threeQuestionIndex == sheet.threeQuestionIndex && bean.fourQuestionIndex == sheet.fourQuestionIndex
                    }
                    //如果是不算分的题，不需要判断
                    if (scanTopicsRequestBean?.doNot != true && sheet.proof == JudgeResult.NONE.value) {
                        if (!sheet.isCorrected()) allWorkStudent[sheet.studentWorkId] = false
                    }
                }
            }
            var correctStudents = 0
            rightCount = 0
            // rightCount ends up as the number of student works seen in this class.
            // correctStudents counts those still marked true. For example, 3 works with one
            // pending give rightCount 3 and correctStudents 2.
            allWorkStudent.forEach { (_, u) ->
                if (u) correctStudents++
                rightCount++
            }
            allUnCorrectStudent += rightCount
            allCorrectStudent += correctStudents
            allStudent += it.studentCount
            // maps is keyed by classId as Int, the shape getCorrectNumber delivers. A class
            // missing from it contributes 0.
            allCorrectCount += maps[it.classId.toInt()] ?: 0
            classParams.add(ClassParams(it.className, it.classId, it.studentCount, rightCount, correctStudents, maps[it.classId.toInt()] ?: 0))
        }
        // Equal totals mean every counted student work in every class is fully corrected. This
        // includes the case where no class has any topics (0 == 0); the caller then gets an empty
        // list and no summary row.
        if (allCorrectStudent == allUnCorrectStudent) return mutableListOf()
        // The summary row uses classId -1. It sums the declared studentCount values, not the
        // number of works found.
        classParams.add(0, ClassParams("全部班级", -1, allStudent, allUnCorrectStudent, allCorrectStudent, allCorrectCount))
        return classParams
    }

    /**
     * 获取第一道未批的题目
     */
    override fun getNoCorrectQuestionTopicIndex(workId: String, sheetId: String, isCorrected: Boolean, classIds: Long, scanVersion: Int?): StuScanTopics? {
        // Returns the first row, in sorted order, that is scored, unmarked and matches the
        // requested correction state. It uses the same arts/recording index-0 filter as the
        // counting methods. It returns null when none qualifies.
        val stuScanTopicList = AnswerSheetCorrectDbUtils.getAllStuScantopicList(workId, isCorrected, classIds)
        // A failed sort is only printed. The search then walks the rows in database order, so
        // "first" follows that order instead.
        try {
            stuScanTopicList.sort()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val sheetRequestBean = GlJsonUtil.getJsonToModel(AnswerSheetCorrectDbUtils.getAnswerSheetBean(workId)?.sheetJson, object : TypeToken<SheetRequestBean?>() {})

        stuScanTopicList.forEach {
            if (SheetVersion.supportCorrectionSmallTopic(scanVersion) || (!(it.systemType == SheetQuestionType.ARTS.value || it.systemType == SheetQuestionType.RECORDING.value) || it.index == 0)) {
                // Despite its name, isNotDone holds the sheet's doNot flag for this position. When
                // no sheet entry matches, the row is treated as scored.
                val isNotDone = sheetRequestBean?.scanTopics?.lastOrNull { bean ->
                    bean.sheetQuestionIndex == it.sheetQuestionIndex && bean.sonQuestionIndex == it.sonQuestionIndex &&
                            bean.threeQuestionIndex == it.threeQuestionIndex && bean.fourQuestionIndex == it.fourQuestionIndex
                }?.doNot ?: false

                if (!isNotDone && it.proof == JudgeResult.NONE.value && (it.isCorrected() == isCorrected)) {
                    return it
                }
            }

        }
        return null
    }

    /**
     * Reads the teacher-correction URLs inside Task's executor and reports them through the
     * callback. No failure path is reported here.
     */
    override fun getTchCorrect(workId: String, isCorrected: Boolean, classId: Long, callback: RequestCallback<ArrayList<String?>>) {
        Task.getInstance().executor {
            callback.callbackSuccess(AnswerSheetCorrectDbUtils.getTeacherCorretUrls(workId, isCorrected, classId))
        }
    }

    /**
     * 获取批改数据
     */
    override fun getSheetWorkData(
            sheetRecyclerView: SheetRecyclerView, workId: String, sheetId: String, classIds: Long,
            correctType: AllCorrectType, isIgnore: Boolean, callback: RequestCallback<List<SheetWorkData>>
    ) {
        // Runs on the caller's thread and calls back before returning, unlike the executor-based
        // methods.
        callback.callbackSuccess(AnswerSheetCorrectDbUtils.getSheetWorkData(sheetRecyclerView, workId, sheetId, classIds, correctType, isIgnore))

    }

    /**
     * 获取本地批改数据
     */
    override fun getStudentScanWork(workId: String, callback: RequestCallback<StudentScanWorkBean?>) {
        // Adapts the database helper's callback to this interface, forwarding failure messages
        // unchanged.
        AnswerSheetCorrectDbUtils.getStudentWork(workId, object : RequestCallback<StudentScanWorkBean>() {

            override fun onFail(vararg messages: String?) {
                callback.callbackFail(*messages)
            }

            override fun onSuccess(result: StudentScanWorkBean?) {
                if (result != null) {
                    // The work's one local record is returned. No record is reported as a
                    // failure.
                    callback.callbackSuccess(result)
                } else callback.callbackFail("没有本地数据")
            }

        })
    }

    /**
     * Delegates the local status update to the database helper for the given class and correction
     * type.
     */
    override fun updateLocalWorkData(workId: String, classId: Int, allCorrectType: AllCorrectType) {
        AnswerSheetCorrectDbUtils.updateLocalStatus(workId, classId, allCorrectType)

    }


    /**
     * Sends the ids as query parameters on a PUT. On success the callback receives the workId
     * passed in, not the response body.
     */
    override fun exChangeSheetId(workId: String, scanWorkId: String, workMode: Int, callback: RequestCallback<String?>) {
        getRequest(HttpRequestMethod.PUT, "/api/v1/pub/t/scanWorks/workId")
                .addParams("workId", workId)
                .addParams("scanWorkId", scanWorkId)
                .addParams("workMode", workMode)
                .call(object : HttpCallbackImpl<String>(false) {
                    override fun onSuccess(s: String?) {}

                    override fun onSuccessData(result: String) {
                        callback.callbackSuccess(workId)
                    }

                    override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                        callback.callbackFail(msg)
                    }

                })

    }

    /**
     * 计算单张卷子的得分，换算为百分制
     */
    override fun judgeScore(isSupportSmall: Boolean, studentId: String, scanAllTopics: MutableList<StuScanTopics>?, workId: String, topicScoreMap: Map<String, Long>, deductScoreMap: Map<String, Long>, unansweredScoreMap: Map<String, Long>): Float {
        // Sums the student's points and the maximum points over all given topics, then converts
        // the pair via ScoreUtil to a score out of 100. A null list leaves both sums at 0 before
        // conversion.
        LogManager.getInstance().write(workId, "【score为0的异常原因】studentId =$studentId,answerSheetBean == null ?  is false")
        var stuScore = 0L
        var totalScore = 0L
        scanAllTopics?.let {
            for (scanCorrectTopic in it) {
                //不支持小题批阅时，跳过艺术题的其它小题
                if (!isSupportSmall && scanCorrectTopic.isArtsOtherTopic) continue

                // Without small-topic support, arts and recording rows are priced by their
                // big-question number, and their other sub-rows were skipped above. Every other
                // row, and every row when small topics are supported, is priced by its full key. A
                // missing key counts as 0 and is logged.
                var topicScore = if (!isSupportSmall && (scanCorrectTopic.systemType == SheetQuestionType.ARTS.value || scanCorrectTopic.systemType == SheetQuestionType.RECORDING.value))
                //艺术题、录音题以大题编号作为key
                    topicScoreMap[scanCorrectTopic.topicNo.toString()] ?: 0L
                else
                //其它题型以getKey作为key
                    topicScoreMap[scanCorrectTopic.getKey()] ?: 0L
                if (topicScore == 0L) {
                    LogManager.getInstance().write(workId, "【单题总分为0】topicNo =${scanCorrectTopic.topicNo}sonQuestionIndex=${scanCorrectTopic.index}")
                }
                totalScore += topicScore
                // A teacher handwritten mark overrides the proof. Its writeScore is added as-is (0
                // when null), whatever the judge result says.
                if (TextUtils.isEmpty(scanCorrectTopic.teacherWriteHand)) {

                    if (scanCorrectTopic.proof == JudgeResult.RIGHT.value) {
                        stuScore += topicScore
                    } else if (scanCorrectTopic.proof == JudgeResult.HALF.value) {
                        val halfScore = scanCorrectTopic.getHalfScore(topicScore)
                        LogUtils.d(AnswerSheetAllCorrectModel::class.java, "halfScore---->$halfScore")
                        stuScore += halfScore
                    } else if (scanCorrectTopic.proof == JudgeResult.ERROR.value) {
                        // A wrong answer adds a configured amount rather than nothing. An empty
                        // stuAnswer reads the unanswered map, a non-empty one reads the deduction
                        // map, and both default to 0. Rows in any other proof state add nothing.
                        val deductScore: Long = if (TextUtils.isEmpty(scanCorrectTopic.stuAnswer))
                            unansweredScoreMap[scanCorrectTopic.getKey()] ?: 0L
                        else
                            deductScoreMap[scanCorrectTopic.getKey()] ?: 0L
                        stuScore += deductScore
                    }
                } else {
                    stuScore += scanCorrectTopic.writeScore ?: 0L
                }
            }
        }
        // For example, a 5-point right row and a 10-point wrong row with no deductions give
        // stuScore 5 and totalScore 15 before ScoreUtil converts them.
        val floatStuScore = ScoreUtil.makeScoreToOrginFloat(stuScore)
        val floatTotalScore = ScoreUtil.makeScoreToOrginFloat(totalScore)
        val score = ScoreUtil.convertScoreTo100Score(floatStuScore, floatTotalScore)
        LogManager.getInstance().write(workId, "【score为0的异常原因】studentId = $studentId" + " score = $score ,stuScore = $stuScore ,totalScore = $totalScore")

        return score
    }

    /**
     * Runs the request from Task's executor with a 60-second timeout. The reply becomes a
     * groupId-to-studentCount map, both rounded to integers.
     */
    override fun getCorrectNumber(mWorkId: String, type: Int, callback: RequestCallback<Map<Int, Int>?>) {
        Task.getInstance().executor {
            LogManager.getInstance().write(mWorkId, "getCorrectNumber")

            getRequest(HttpRequestMethod.GET, String.format("/api/v1/t/work/%s/student/count", mWorkId)).addParams("type", type)
                    .setTimeout(60000L).call(object : HttpCallbackImpl<String>(false) {
                        override fun onSuccess(s: String?) {}

                        override fun onSuccessData(result: String) {

                            LogManager.getInstance().write(mWorkId, "getCorrectNumber-----onSuccessData")
                            val parseObject: WorkStudentCountResponse? = JsonUtil.parseObject(result, WorkStudentCountResponse::class.java)
                            val mapper = HashMap<Int, Int>()

                            // A reply that does not parse, or has no groupList, still succeeds
                            // with an empty map. When a groupId repeats, the later entry wins.
                            parseObject?.groupList?.let {
                                for (workStudentCountDto in it) {
                                    mapper[Math.round(workStudentCountDto.groupId).toInt()] = Math.round(workStudentCountDto.studentCount)
                                }
                            }
                            callback.callbackSuccess(mapper)

                        }

                        override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                            LogManager.getInstance().write(mWorkId, "getCorrectNumber-----onFailure")
                            callback.callbackFail(msg)
                        }
                    })
        }
    }

    /**
     * Adds up the points earned per big question over every student topic in the list. The result
     * is keyed by questionIndex in sheet order. The first pass only builds each big question's
     * full total, which arts and recording questions use as their price.
     */
    fun getSingleTopicTotalScore(stuScanTopics: List<StuScanTopics>?, sheetBeans: List<SheetQuestionBean>?): Map<Int, Long> {

        val historySingleTotalScoreMap = SparseArray<Long>()
        sheetBeans?.forEach {
            val topicNo = it.questionIndex
            val sonNo = it.sonIndex
            val score = it.score
            //得到某大题的总分数
            historySingleTotalScoreMap.put(topicNo, (historySingleTotalScoreMap[topicNo] ?: 0L) + score)
        }

        val singleTotalScoreMap = LinkedHashMap<Int, Long>()
        sheetBeans?.forEach {
            val topicNo = it.questionIndex
            val sonNo = it.sonIndex
            val type = it.type
            // Arts and recording questions are priced at the whole question's total and counted
            // only through their sonIndex 0 entry. Other types use their own score.
            val score = if (type == SheetQuestionType.ARTS
                    || type == SheetQuestionType.RECORDING) {
                historySingleTotalScoreMap[topicNo] ?: 0L
            } else {
                it.score
            }
            //艺术题、录音题只统计大题
            if ((type == SheetQuestionType.ARTS
                            || type == SheetQuestionType.RECORDING) && sonNo > 0) return@forEach
            var totalScore = 0L
            // Each matching student topic adds points by its judge result. Right adds the full
            // score. Half adds the multi-choice half score, the handwritten score for
            // arts/recording, or score/2 with integer division (5 gives 2). Unmarked rows are
            // skipped, and all others add 0.
            stuScanTopics?.forEach outer@{ topics ->
                if (topics.getKey() == it.getKey()) {
                    if (topics.getJudgeResult() == JudgeResult.NONE) return@outer
                    totalScore = when (topics.getJudgeResult()) {
                        JudgeResult.RIGHT -> totalScore + score
                        JudgeResult.HALF -> {
                            if (topics.isMultiChoice)
                                totalScore + topics.getHalfScore(score)
                            else
                                totalScore + if (type == SheetQuestionType.ARTS || type == SheetQuestionType.RECORDING) {
                                    topics.getHandWriteScore() ?: 0L
                                } else {
                                    score / 2
                                }
                        }

                        else -> totalScore + 0
                    }
                }
            }
            // Sums across all sub-items and all students of the question. For example, items worth
            // 2 and 3, with student A right on both and student B right and half, give 2+3+2+1 =
            // 8.
            val currentScore = singleTotalScoreMap[topicNo]
            if (currentScore == null) {
                singleTotalScoreMap[topicNo] = totalScore
            } else {
                singleTotalScoreMap[topicNo] = currentScore + totalScore
            }
        }
        LogUtils.d(AnswerSheetAllCorrectModel::class.java, "singleTotalScoreMap--->$singleTotalScoreMap")

        return singleTotalScoreMap

    }

    /**
     * Same scoring rule as getSingleTopicTotalScore, but per sheet bean, with no arts/recording
     * roll-up. The key is a 1-based label whose depth follows the bean's level.
     */
    fun getSingleTopicTotalScoreBySubQuestion(stuScanTopics: List<StuScanTopics>?, sheetBeans: List<SheetQuestionBean>?): Map<String, Long> {

        val singleTotalScoreMap = LinkedHashMap<String, Long>()
        sheetBeans?.forEach {
            val type = it.type
            val score = it.score
            var totalScore = 0L
            stuScanTopics?.forEach outer@{ topics ->
                if (topics.getKey() == it.getKey()) {
                    if (topics.getJudgeResult() == JudgeResult.NONE) return@outer
                    totalScore = when (topics.getJudgeResult()) {
                        JudgeResult.RIGHT -> totalScore + score
                        JudgeResult.HALF -> {
                            if (topics.isMultiChoice)
                                totalScore + topics.getHalfScore(score)
                            else
                                totalScore + if (type == SheetQuestionType.ARTS || type == SheetQuestionType.RECORDING) {
                                    topics.getHandWriteScore() ?: 0L
                                } else {
                                    score / 2
                                }
                        }

                        else -> totalScore + 0
                    }
                }
            }
            val level = it.level
            // Level 1 with questionIndex 2 and sonIndex 0 gives "3_1". Levels other than 1–3 give
            // only the question number, so several such beans share one key and the last one
            // written wins.
            val screenKey = when (level) {
                1 -> {
                    "${it.questionIndex + 1}_${it.sonIndex + 1}"
                }

                2 -> {
                    "${it.questionIndex + 1}_${it.sonIndex + 1}_${it.threeIndex + 1}"

                }

                3 -> {
                    "${it.questionIndex + 1}_${it.sonIndex + 1}_${it.threeIndex + 1}_${it.fourIndex + 1}"
                }

                else -> {
                    "${it.questionIndex + 1}"
                }
            }

            singleTotalScoreMap[screenKey] = totalScore
        }
        LogUtils.d(AnswerSheetAllCorrectModel::class.java, "singleTotalScoreMap--->$singleTotalScoreMap")

        return singleTotalScoreMap

    }

    /**
     * Computes an error rate per big question as 1 minus the points earned by all students divided
     * by the points available to all students. Unmarked questions get -1.0. It relies on the
     * sub-items of one question being contiguous in sheetBeans, because `flag` counts them in
     * passing.
     */
    fun getAllCorrectLiftData(studentIds: List<Long>, sheetBeans: List<SheetQuestionBean>?, stuScanTopics: List<StuScanTopics>?): HashMap<Int, Double> {
        // An empty or null topic list returns an empty map straight away. With no students, or a
        // zero total, the float divisions below give NaN or Infinity rather than throwing.
        val errorMap = HashMap<Int, Double>()
        if (stuScanTopics.isNullOrEmpty()) return errorMap

        val singleScoreMap = SparseArray<Long>()
        val singleTopicSizeMap = SparseArray<Int>()
        val singleTotalScoreMap = SparseArray<Long>()
        // singleTotalScoreMap holds each question's scored total, excluding doNot items.
        // singleTopicSizeMap holds how many items make up the question, with arts/recording
        // sub-items left out of that count.
        sheetBeans?.forEach {
            val topicNo = it.questionIndex
            val sonNo = it.sonIndex
            val score = it.score
            //得到某大题的总分数（不含不算分题）
            if (!it.isDoNot) {
                singleTotalScoreMap.put(topicNo, (singleTotalScoreMap[topicNo] ?: 0L) + score)
            }

            //艺术题、录音题的小题不计入题目个数
            if ((it.type != SheetQuestionType.ARTS && it.type != SheetQuestionType.RECORDING) || sonNo <= 0) {
                singleTopicSizeMap.put(topicNo, (singleTopicSizeMap[topicNo] ?: 0) + 1)
            }

        }
        sheetBeans?.let {
            var flag = 1

            it.forEach { sheetQuestionBean ->

                val topicNo = sheetQuestionBean.questionIndex
                val sonNo = sheetQuestionBean.sonIndex
                val type = sheetQuestionBean.type
                val score = if (type != SheetQuestionType.ARTS && type != SheetQuestionType.RECORDING) {
                    sheetQuestionBean.score
                } else {
                    singleTotalScoreMap[topicNo] ?: 0L
                }
                val totalScoreWithMytopicNo = singleTotalScoreMap[topicNo] ?: 0L
                // The denominator is the question's full total times the number of students. For
                // example, 2 students on a 5-point question give 10.
                val allStudentTotalScore = studentIds.size * totalScoreWithMytopicNo
                //艺术题、录音题只统计大题
                if ((type == SheetQuestionType.ARTS || type == SheetQuestionType.RECORDING) && sonNo > 0) return@forEach

                var earnedScore = 0L
                var isDoNot = false
                var isAllNoDone = false
                // Scans every student topic for this item. earnedScore sums over all students,
                // using the same right/half rules as the score methods.
                for (topics in stuScanTopics) {
                    if (topics.getKey() == sheetQuestionBean.getKey()) {
                        // A doNot item is skipped for every type except arts/recording questions
                        // with a non-zero total. It also resets the sub-item counter without
                        // writing a rate.
                        if (sheetQuestionBean.isDoNot && ((score == 0L && (type == SheetQuestionType.ARTS || type == SheetQuestionType.RECORDING))
                                        || (type != SheetQuestionType.ARTS && type != SheetQuestionType.RECORDING))) {
                            isDoNot = true
                            continue
                        }

                        if (topics.getJudgeResult() == JudgeResult.NONE) {
                            isAllNoDone = true
                            continue
                        }
                        if (topics.getJudgeResult() == JudgeResult.RIGHT) {
                            earnedScore += score
                        } else if (topics.getJudgeResult() == JudgeResult.HALF) {
                            earnedScore += if (topics.isMultiChoice) {
                                topics.getHalfScore(score)
                            } else if (type != SheetQuestionType.ARTS && type != SheetQuestionType.RECORDING) {
                                score / 2
                            } else {
                                topics.getHandWriteScore() ?: 0L
                            }
                        }
                    }
                }

                if (isDoNot) {
                    flag = 1
                    return@forEach
                }

                //有未批的题，错误率记为-1
                if (isAllNoDone) {
                    errorMap[topicNo] = -1.0
                    flag = 1
                    return@forEach
                }

                val maxTopicNo = singleTopicSizeMap[topicNo]
                // For a multi-item question, earned points accumulate in singleScoreMap until
                // `flag` reaches the item count. The rate is then written on the last item. With 2
                // students and items worth 2 and 3, earning 4 and then 3 gives 1 - 7/10 = 0.3.
                if (maxTopicNo == null || maxTopicNo != 1) {
                    if (flag < maxTopicNo!!) {
                        val topicEarnedScore = singleScoreMap[topicNo]
                        if (topicEarnedScore != null) {
                            if (topicEarnedScore == -1L) {
                                singleScoreMap.put(topicNo, -1L)
                            } else {
                                singleScoreMap.put(topicNo, topicEarnedScore + earnedScore)
                            }
                        } else {
                            singleScoreMap.put(topicNo, earnedScore)
                        }
                        flag++
                    } else {
                        val topicEarnedScore = singleScoreMap[topicNo]
                        // A -1 stored in singleScoreMap marks the question as unusable, so no rate
                        // is written for it.
                        if (topicEarnedScore != null && topicEarnedScore != -1L) {
                            errorMap[topicNo] = 1.0 - (topicEarnedScore + earnedScore) / (allStudentTotalScore * 1f)
                        } else {
                            singleScoreMap.put(topicNo, -1L)
                        }
                        flag = 1
                    }
                } else {
                    // A single-item question gets its rate at once. For example, 3 students
                    // earning 6 of a 4-point question (12 available) give 1 - 6/12 = 0.5.
                    singleScoreMap.put(topicNo, earnedScore)
                    errorMap[topicNo] = 1.0 - earnedScore / (allStudentTotalScore * 1f)
                    flag = 1
                }
            }
        }
        return errorMap
    }

    /**
     * Computes an error rate per sheet bean, keyed by the same 1-based level label as
     * getSingleTopicTotalScoreBySubQuestion. Each rate is paired with its position among the beans
     * that produced an entry.
     */
    fun getAllCorrectLiftDataBySubQuestion(studentIds: List<Long>, sheetBeans: List<SheetQuestionBean>?, stuScanTopics: List<StuScanTopics>?, needSubjective: Boolean = false): HashMap<String, ErroRate> {
        val errorMap = HashMap<String, ErroRate>()
        if (stuScanTopics.isNullOrEmpty()) return errorMap
        sheetBeans?.let {
            var sort = 1
            sheetBeans.forEach { sheetQuestionBean ->
                val type = sheetQuestionBean.type
                // The denominator is the bean's own score times the number of students.
                val totalScoreWithMytopicNo = sheetQuestionBean.score * studentIds.size
                var earnedScore = 0L
                //展示批数据没批到的错误率得值为-1
                var showOldVlue = false
                var isCorrect = false

                stuScanTopics.forEach outer@{ topics ->
                    //只统计主观题时跳过非艺术题，不算分题不统计
                    if ((needSubjective && topics.questionType != SheetQuestionType.ARTS) || topics.getKey() != sheetQuestionBean.getKey() || sheetQuestionBean.isDoNot) {
                        return@outer
                    }
                    // One unmarked student topic fixes the bean's rate at -1.0, however many other
                    // students were marked.
                    if (topics.getJudgeResult() == JudgeResult.NONE) {
                        showOldVlue = true
                        isCorrect = true


                        return@outer
                    }
                    earnedScore = when (topics.getJudgeResult()) {
                        JudgeResult.RIGHT -> earnedScore + sheetQuestionBean.score
                        JudgeResult.HALF -> {
                            if (topics.isMultiChoice)
                                earnedScore + topics.getHalfScore(sheetQuestionBean.score)
                            else
                                earnedScore + if (type == SheetQuestionType.ARTS || type == SheetQuestionType.RECORDING) {
                                    topics.getHandWriteScore() ?: 0L
                                } else {
                                    sheetQuestionBean.score / 2
                                }
                        }
                        else -> earnedScore + 0
                    }

                    isCorrect = true
                }
                // A bean with no matching student topic is left out of the map entirely.
                if (!isCorrect) return@forEach
                val level = sheetQuestionBean.level
                val screenKey = when (level) {
                    1 -> {
                        "${sheetQuestionBean.questionIndex + 1}_${sheetQuestionBean.sonIndex + 1}"
                    }

                    2 -> {
                        "${sheetQuestionBean.questionIndex + 1}_${sheetQuestionBean.sonIndex + 1}_${sheetQuestionBean.threeIndex + 1}"

                    }

                    3 -> {
                        "${sheetQuestionBean.questionIndex + 1}_${sheetQuestionBean.sonIndex + 1}_${sheetQuestionBean.threeIndex + 1}_${sheetQuestionBean.fourIndex + 1}"
                    }

                    else -> {
                        "${sheetQuestionBean.questionIndex + 1}"
                    }
                }

                if (showOldVlue) {
                    errorMap.put(screenKey, ErroRate(-1.0, sort))

                } else {

                    errorMap.put(screenKey, ErroRate(1.0 - earnedScore / (totalScoreWithMytopicNo * 1f), sort))

                }
                // sort only advances for beans that produced an entry, so the numbers run 1, 2, 3…
                // over the written entries.
                sort++

            }
        }

        return errorMap
    }

    /**
     * Loads the scan topics of the listed students in one query, with the same isCorrected and
     * class filters as the other lookups.
     */
    fun getStuScanTopics(isCorrected: Boolean, workId: String, classId: Long, studentIds: List<Long>): MutableList<StuScanTopics>? {
        return AnswerSheetCorrectDbUtils.getStuScantopicList(

                isCorrected, workId, studentIds, classId
        )
    }


    /**
     * Returns the studentId of each student work found, or an empty list when the database helper
     * returns null.
     */
    fun getStudentIds(isCorrected: Boolean, workId: String, classId: Long): List<Long> {
        return AnswerSheetCorrectDbUtils.getSheetStudentWork(isCorrected, workId, classId)?.map { it.studentId
    } ?: mutableListOf()

    }


}
