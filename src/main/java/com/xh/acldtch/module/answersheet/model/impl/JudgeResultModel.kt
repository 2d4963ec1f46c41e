/*
 * Loads and sends data for marking scanned answer sheets: the student answers for one topic, the
 * run of same-type questions around a topic, and a teacher's replacement answer. The two read
 * methods do their database and JSON work on the Task executor and call back from that thread.
 * requestChangeAnswer builds a request from the stored work record and POSTs it to the server.
 */
package com.xh.acldtch.module.answersheet.model.impl

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.base.Task
import com.xh.acldlib.http.HTTPRequest
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.utils.text.TextUtils
import com.xh.acldtch.bean.RequestTopicAnswerChange
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.bean.CorrectSheetIndexBean
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.xh.acldtch.module.answersheet.bean.StuScanTopics
import com.xh.acldtch.module.answersheet.common.AllCorrectType
import com.xh.acldtch.module.answersheet.model.IJudgeResultModel
import com.xh.acldtch.module.answersheet.utils.AnswerSheetCorrectDbUtils
import java.util.Collections

class JudgeResultModel : IJudgeResultModel {
    /**
     * Whatever AnswerSheetCorrectDbUtils returns, including an empty list, is passed to
     * callbackSuccess on the executor thread, not the caller's thread.
     */
    override fun getCurrentTopicAnswerList(
        workId: String?,
        topicNo: Int,
        sonQuestionIndex: Int,
        threeIndex: Int,
        fourIndex: Int,
        correctType: Int,
        classId: Int,
        callback: RequestCallback<List<StuScanTopics>>
    ) {
        Task.getInstance().executor {
            val isHaveCorrect = correctType == AllCorrectType.HAVE_CORRECT.value
            val stuAnswers = AnswerSheetCorrectDbUtils.getStuAnswers(
                isHaveCorrect,
                workId,
                topicNo,
                correctType,
                classId
            )
            callback.callbackSuccess(stuAnswers)
        }
    }

    /**
     * Finds the block of consecutive topics of questionType that the search around currentTopicNo
     * lands in. If no sheet is stored or it has no scan topics, the callback still gets a bean,
     * but with an empty map and with no min or max set.
     */
    override fun getSheetIndexMap(
        workId: String?,
        currentTopicNo: Int,
        questionType: SheetQuestionType,
        callback: RequestCallback<CorrectSheetIndexBean?>?
    ) {
        Task.getInstance().executor {
            val bean = CorrectSheetIndexBean()
            val currntIndexMap = LinkedHashMap<Int, String?>()
            val sheetRequestBean = AnswerSheetCorrectDbUtils.getSheetRequestBean(workId)
            if (sheetRequestBean != null) {
                val sheetJson = sheetRequestBean.sheetJson
                val gson = Gson()
                val sheetRequestBean1 = gson.fromJson<SheetRequestBean>(
                    sheetJson,
                    object : TypeToken<SheetRequestBean?>() {}.type
                )
                if (sheetRequestBean1 != null && !sheetRequestBean1.scanTopics.isNullOrEmpty()) {
                    val scanTopics = sheetRequestBean1.scanTopics
                    // The list is sorted in place by the topics' own ordering, so the map keys
                    // below are positions in this sorted list.
                    Collections.sort(scanTopics)
                    // This stays -1 when no earlier topic has another type, so the block then
                    // starts at position 0.
                    var endSize = -1
                    if (scanTopics != null) {
                        var j = scanTopics.size - 1
                        // The search walks backwards for the last topic before currentTopicNo
                        // whose type is not questionType. Example: types C, C, S, C, C for topicNo
                        // 1 to 5, currentTopicNo 5 and type C. Position 4 fails topicNo < 5,
                        // position 3 is C, and position 2 is S, so endSize is 2.
                        while (j >= 0) {
                            val scan = scanTopics[j]
                            val isChoiceOrJudge = scan.questionType === questionType
                            if (scan.topicNo < currentTopicNo && !isChoiceOrJudge) {
                                endSize = j
                                break
                            }
                            j--
                        }
                    }
                    // The lower bound is a sheetQuestionIndex, not a position. In the example,
                    // with sheetQuestionIndex 1 to 5, min is 4.
                    val min = scanTopics!![endSize + 1].sheetQuestionIndex
                    bean.setCurrentMinIndex(min)
                    var i = 0
                    val num = scanTopics.size
                    // Topics below min are skipped, and the first topic at or above min with
                    // another type ends the block. In the example, positions 3 and 4 are mapped
                    // and the max index ends as 4.
                    while (i < num) {
                        val topicsScan = scanTopics[i]
                        val thisIndex = topicsScan.sheetQuestionIndex
                        if (thisIndex >= min) {
                            if (topicsScan.questionType !== questionType) {
                                break
                            }
                            val key = topicsScan.key
                            currntIndexMap[i] = key
                            bean.setCurrentMaxIndex(i)
                        }
                        i++
                    }
                }
            }
            // The map is set even when nothing matched, so callers get an empty map rather than
            // null.
            bean.currntIndexMap = currntIndexMap
            callback!!.callbackSuccess(bean)
        }
    }

    /**
     * Returns without sending when list is null, no entry's sheetQuestionIndex equals
     * currentTopicNo, or workId is empty. It does not use the Task executor, so the database
     * lookup runs on the calling thread.
     */
    override fun requestChangeAnswer(
        list: List<ScanTopicsRequestBean>?,
        currentTopicNo: Int,
        sonQuestionIndex: Int,
        threeIndex: Int,
        fourIndex: Int,
        realAnswer: String?,
        workId: String,
        nothing: Void?
    ) {
        if (list == null) return
        var topic: ScanTopicsRequestBean? = null
        for (j in list) {
            if (j.sheetQuestionIndex == currentTopicNo) {
                topic = j
                break
            }
        }
        if (topic == null) return
        if (TextUtils.isEmpty(workId)) return
        //判断作业还是考试
        val homeWorkListBeanService =
            DBUtil.getHomeWorkListBeanService()
        val workById = homeWorkListBeanService.query(workId)
        val userId = XhTchApplication.getXhApplication().getUserIdLong()
        val requestTopicAnswerChange = RequestTopicAnswerChange()
        requestTopicAnswerChange.setTeacherId(userId)
        requestTopicAnswerChange.setWorkFlag(4)
        requestTopicAnswerChange.setWorkId(workId)
        val isExam = workById.isExam
        // The stored work record picks the mode: 2 for an exam, 1 otherwise.
        val workMode = if (isExam) 2 else 1
        requestTopicAnswerChange.setWorkMode(workMode)
        val dto = RequestTopicAnswerChange.AnswerDTO()
        dto.answer = realAnswer
        dto.index = 0
        // Score and systemType come from the matched entry; the answer and the indexes come from
        // the arguments.
        dto.score = topic.score
        dto.systemType = topic.systemType
        dto.topicNo = currentTopicNo
        dto.index = sonQuestionIndex
        requestTopicAnswerChange.setScanTopicDTO(dto)
        HTTPRequest.of(
            "/api/v5/pub/t/work/topic/correct",
            HTTPRequest.RequestMethod.POST
        )
            .setParams(requestTopicAnswerChange)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onFailed(code: Int, msg: String?, httpMsg: String?) {
                }

                override fun onSuccess(result: String?) {
                }
            })
    }
}
