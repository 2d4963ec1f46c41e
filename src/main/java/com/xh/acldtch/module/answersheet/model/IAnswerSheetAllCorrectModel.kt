/*
 * Declares the data layer for total and single correction of scanned answer sheets. It covers
 * fetching correction data, classes, answer data and per-class counts, finding the first
 * uncorrected question, scoring, and submitting. Every method takes a workId. Most results arrive
 * through a RequestCallback. getCheckClasses, getNoCorrectQuestionNum,
 * getNoCorrectQuestionTopicIndex and judgeScore instead return their result directly. The class
 * filter is a Long classIds in some methods and an Int classId in others.
 */
package com.xh.acldtch.module.answersheet.model

import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.SheetWorkData
import com.xh.acldtch.bean.ClassParams
import com.xh.acldtch.module.answersheet.bean.ScanTopicDTO
import com.xh.acldtch.module.answersheet.bean.ScanWorkCorrectRequest
import com.xh.acldtch.module.answersheet.bean.StuScanTopics
import com.xh.acldtch.module.answersheet.bean.StudentScanWorkBean
import com.xh.acldtch.module.answersheet.common.AllCorrectType
import com.xh.acldtch.module.work.bean.WorkInfoClassBean

interface IAnswerSheetAllCorrectModel {

    /**
     * 获取批改数据
     * @param type 大于1为总批，否则为单批
     */
    fun getCorrectData(workId: String, type: Int, classId: Int, studentId: Long, isSupportSmallTopic: Boolean, callback: RequestCallback<StudentScanWorkBean?>)

    /**
     * 获取班级列表
     */
    fun getCheckClasses(workId: String, sheetId: String, classes: List<WorkInfoClassBean>, maps: Map<Int, Int>, scanVersion: Int?): MutableList<ClassParams>

    /**
     * 保存临时数据
     */
    fun initRequestData(
        path: String?,
        scanTopicList: List<ScanTopicDTO>?,
        isCorrected: Boolean,
        workId: String,
        sheetId: String,
        map: Map<String, String>,
        classIds: Long,
        isSupportCorrectionSmallTopic: Boolean,
        workName: String?,
        recyclerView: SheetRecyclerView?,
        callback: RequestCallback<ScanWorkCorrectRequest?>,
    )

    /**
     * Delivers a list of nullable strings for the work, filtered by the corrected flag and
     * classIds, so entries may be null.
     */
    fun getTchCorrect(workId: String, isCorrected: Boolean, classIds: Long, callback: RequestCallback<ArrayList<String?>>)

    /**
     * 拉取作答数据
     */
    fun getSheetWorkData(sheetRecyclerView: SheetRecyclerView, workId: String, sheetId: String, classIds: Long, correctType: AllCorrectType, isIgnore: Boolean, callback: RequestCallback<List<SheetWorkData>>)


    /**
     * 获取第一个未批改的题序号
     */
    fun getNoCorrectQuestionNum(workId: String, sheetId: String, isCorrected: Boolean, classIds: Long): Int


    /**
     * 获取第一个未批改的题目
     */
    fun getNoCorrectQuestionTopicIndex(workId: String, sheetId: String, isCorrected: Boolean, classIds: Long, scanVersion: Int?): StuScanTopics?

    fun exChangeSheetId(workId: String, scanWorkId: String, workMode: Int, callback: RequestCallback<String?>)

    /**
     * Takes the same ScanWorkCorrectRequest type that initRequestData delivers through its
     * callback, so the two can be chained.
     */
    fun submit(workId: String?, scanWorkCorrectRequest: ScanWorkCorrectRequest, callback: RequestCallback<String?>)

    fun getStudentScanWork(workId: String, callback: RequestCallback<StudentScanWorkBean?>)

    /**
     * Has no callback, so the caller gets no completion or failure signal for the class and
     * correction type it updates.
     */
    fun updateLocalWorkData(workId: String, classId: Int, allCorrectType: AllCorrectType)

    /**
     * Computes a student's score synchronously as a Float from three String-keyed maps of Long
     * values: topic scores, deductions and unanswered scores.
     */
    fun judgeScore(isSupportSmall: Boolean, studentId: String, scanAllTopics: MutableList<StuScanTopics>?, workId: String, topicScoreMap: Map<String, Long>, deductScoreMap: Map<String, Long>, unansweredScoreMap: Map<String, Long>): Float

    /**
     * 总批各班批改数量
     */
    fun getCorrectNumber(workId: String, type: Int, callback: RequestCallback<Map<Int, Int>?>)
}
