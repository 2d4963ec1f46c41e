/*
 * Builds one student's view of one scanned question and finds the sheet entries at a given
 * question position. Both methods do their database and JSON work on the Task executor and report
 * through the callback from that thread. getSheetDataByStuIdAndTopicNo joins the student's scanned
 * attachments with two other sources. From the sheet's question definitions it takes each score
 * and doNot flag, and from the show-board records the exhibition state. It then fills a
 * SheetCombinationBean and wraps it in a ScaleStuSheetBean.
 */
package com.xh.acldtch.module.answersheet.model.impl

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.base.Task
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.sheet.bean.SheetCombinationBean
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetScene
import com.xh.acldlib.sheet.helper.SheetQuestionProofHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.common.db.FileUtil
import com.xh.acldtch.module.answersheet.bean.ScaleStuSheetBean
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean
import com.xh.acldtch.module.answersheet.model.IScaleSheetModel
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.work.widget.DataUtils
import com.xh.acldtch.utils.CommonUtil

/**
 * workId is fixed for each instance and used in every query. When it is null, the show-board
 * lookup is skipped.
 */
class ScaleSheetModel(var workId: String?) : IScaleSheetModel {
    /**
     * A null userId or index is queried as 0. If the query finds nothing, the result carries an
     * empty combination list, exhibition false and the default board label.
     */
    override fun getSheetDataByStuIdAndTopicNo(
        userId: Int?,
        topicNo: Int?,
        sonIndex: Int?,
        threeIndex: Int?,
        fourIndex: Int?,
        sheetTopicQuestionBean: List<ScanTopicsRequestBean>?,
        isSupportSmallTopic: Boolean,
        callback: RequestCallback<ScaleStuSheetBean?>?
    ) {
        Task.getInstance().executor {
            val scaleStuSheetBean = ScaleStuSheetBean()
            val sheetData = DBUtils.getStudentScanTopicsByWorkIdAndTopic(
                workId, userId ?: 0, topicNo ?: 0, sonIndex ?: 0, threeIndex ?: 0, fourIndex ?: 0
            )
            // This default label stays unless a matching show-board entry replaces it.
            var showBoarderName: String = "展开"
            var isExhibitionMode = false
            // Starts true and turns false once any attachment has a non-blank text reply or at
            // least one photo. An empty query result leaves it true.
            var isAllEmptyStuReply = true
            val sheetCombinationBean = SheetCombinationBean()
            sheetCombinationBean.lists = java.util.ArrayList()
            sheetData?.apply {
                for (sheet in this) {
                    if (!sheet.stuReply.isNullOrBlank() || !Utils.isListEmpty(sheet.stuPhotoReply)) {
                        isAllEmptyStuReply = false
                    }
                }
            }
            // Question definitions are indexed by key so each attachment can find its score and
            // doNot flag. A later entry with the same key replaces an earlier one.
            val questionBeanMap = LinkedHashMap<String?, ScanTopicsRequestBean>()
            if (sheetTopicQuestionBean != null) {
                for (bean in sheetTopicQuestionBean) {
                    questionBeanMap[bean.key] = bean
                }
            }

            // 获取展台数据
            var sheetShowBoardDataMap: Map<String, SheetShowBoardTopicBean>? = null
            if (workId != null) {
                sheetShowBoardDataMap =
                    DataUtils.querySheetShowBoardMap(workId!!, isSupportSmallTopic)
            }
            sheetData?.apply {
                for (scanTopicsAttachment in this) {
                    val key = scanTopicsAttachment.key
                    val sheetQuestionBean = SheetQuestionBean()
                    // These student fields are rewritten on every pass, so the values of the last
                    // attachment are the ones kept.
                    scaleStuSheetBean.stuName = scanTopicsAttachment.studentName
                    scaleStuSheetBean.studentId = scanTopicsAttachment.userId
                    scaleStuSheetBean.isFocus = scanTopicsAttachment.isFocus
                    sheetQuestionBean.questionIndex = scanTopicsAttachment.topicNo
                    sheetQuestionBean.sonIndex = scanTopicsAttachment.index
                    // A key hit on any attachment marks the whole result as exhibited. The board
                    // label comes from the last attachment that hits.
                    if (!sheetShowBoardDataMap.isNullOrEmpty()) {  //只要有一个小题在展台中，就算做在展台中。
                        val sheetCurrentTopicKey = workId?.let {
                            DataUtils.getSheetShowBoardTopicKey(
                                it,
                                scanTopicsAttachment.topicNo,
                                scanTopicsAttachment.index,
                                scanTopicsAttachment.threeIndex,
                                scanTopicsAttachment.fourIndex,
                                scanTopicsAttachment.userId.toLong(),
                                isSupportSmallTopic
                            )
                        }
                        val sheetShowBoardTopicBean = sheetShowBoardDataMap[sheetCurrentTopicKey]
                        if (sheetShowBoardTopicBean != null) {
                            showBoarderName = sheetShowBoardTopicBean.showBoardName
                            isExhibitionMode = true
                        }
                    }
                    sheetQuestionBean.systemType = scanTopicsAttachment.systemType
                    sheetQuestionBean.stuReply = scanTopicsAttachment.stuReply
                    sheetQuestionBean.auxiliary = scanTopicsAttachment.auxiliary
                    var localUrl: String? = null
                    // A teacher correction that is not a URL is treated as a local file path. In
                    // both cases only the path returned by CommonUtil is stored, and an empty
                    // value leaves tchCorrect null.
                    if (!TextUtils.isEmpty(scanTopicsAttachment.tchCorrect)) {
                        localUrl = if (!FileUtil.checkIsUrl(scanTopicsAttachment.tchCorrect)) {
                            CommonUtil.getHandPathFromLocalFile(scanTopicsAttachment.tchCorrect ?: "")
                        } else {
                            CommonUtil.getHandPathOfFile(scanTopicsAttachment.tchCorrect)
                        }
                    }
                    sheetQuestionBean.tchCorrect = localUrl
                    sheetQuestionBean.emptyStuReplyProof = scanTopicsAttachment.noStuAnswerProof
                    // An attachment with no matching definition gets score 0 and doNot false.
                    sheetQuestionBean.score = questionBeanMap[key]?.score ?: 0L
                    sheetQuestionBean.writeScore = scanTopicsAttachment.teacherWriteScore
                    sheetQuestionBean.writeCorrect = scanTopicsAttachment.teacherWriteHand
                    sheetQuestionBean.isDoNot = questionBeanMap[key]?.doNot ?: false
                    sheetQuestionBean.photoInfo = scanTopicsAttachment.stuPhotoReply
                    sheetQuestionBean.judgeResult = scanTopicsAttachment.getJudgeResult()
                    // Every question gets the same flag, computed over all attachments before this
                    // loop.
                    sheetQuestionBean.isAllEmpty = isAllEmptyStuReply

                    // Questions marked doNot skip the automatic objective proofing.
                    if (!sheetQuestionBean.isDoNot) {
                        SheetQuestionProofHelper.autoProofObjectiveQuestion(
                            sheetQuestionBean,
                            SheetScene.singleCorrect,
                            true,
                            false
                        )
                    }
                    sheetCombinationBean.lists.add(sheetQuestionBean)
                }
            }
            // Runs once, after every question bean has been added.
            sheetCombinationBean.handData()
            scaleStuSheetBean.combinationBean = sheetCombinationBean
            scaleStuSheetBean.stuScanTopics = sheetData
            scaleStuSheetBean.isExhibition = isExhibitionMode
            scaleStuSheetBean.showBoardName = showBoarderName
            // callback is nullable; with no callback the work is still done and the result is
            // dropped.
            callback?.callbackSuccess(scaleStuSheetBean)
        }
    }

    /**
     * 获取当前小题 小题信息
     */
    override fun getCurrentQuestionInfo(
        sheetRequestBean: SheetRequestBean?,
        workId: String,
        topicNo: Int,
        sonIndex: Int,
        threeIndex: Int,
        fourIndex: Int,
        callback: RequestCallback<List<ScanTopicsRequestBean>?>
    ) {
        // Filters the sheet's scan topics down to the entries at one topicNo, sonIndex, threeIndex
        // and fourIndex position. It uses sheetRequestBean when given and otherwise loads the
        // sheet JSON stored for workId.
        Task.getInstance().executor {
            // Copied into a var because the loops below move it past doNot entries.
            var sonIndex = sonIndex
            if (sheetRequestBean == null) {
                //在子线程进行DB查询
                if (!TextUtils.isEmpty(workId)) {
                    var result: List<ScanTopicsRequestBean>? = null
                    val sheetBean = DBUtils.getWorkAnswerSheetBeanByWorkId(workId)
                    if (sheetBean != null) {
                        val sheetJson = sheetBean.sheetJson
                        if (!TextUtils.isEmpty(sheetJson)) {
                            val gson = Gson()
                            val sheetRequestBean: SheetRequestBean = gson.fromJson<SheetRequestBean>(
                                sheetJson,
                                object : TypeToken<SheetRequestBean?>() {}.type
                            )
                            val scanTopics = sheetRequestBean.scanTopics
                            if (null != scanTopics) {
                                result = java.util.ArrayList()
                                for (topics in scanTopics) {
                                    if (topicNo == topics.topicNo && (sonIndex == topics.index) && threeIndex == topics.threeIndex && fourIndex == topics.fourIndex) {
                                        // Same filter and doNot handling as the branch that uses
                                        // the passed-in sheet.
                                        if (!topics.doNot) result.add(topics) else sonIndex++
                                    }
                                }
                            }
                        }
                    }
                    // null is delivered when no sheet is stored for workId, its JSON is empty, or
                    // it has no scanTopics. An empty list means the sheet exists but no entry that
                    // is not doNot matched.
                    callback.callbackSuccess(result)
                } else callback.callbackSuccess(null)
            } else {
                val scanTopics = sheetRequestBean.scanTopics
                var result: java.util.ArrayList<ScanTopicsRequestBean>? = null
                if (null != scanTopics) {
                    result = java.util.ArrayList()
                    for (topics in scanTopics) {
                        if (topicNo == topics.topicNo && (sonIndex == topics.index) && threeIndex == topics.threeIndex && fourIndex == topics.fourIndex) {
                            // A doNot entry at the wanted position moves the search to the next
                            // sonIndex, so the result depends on list order. Example: sonIndex 1,
                            // with entries at index 1 (doNot) and then index 2 under the same
                            // topic. The first entry bumps sonIndex to 2, and the second is added.
                            if (!topics.doNot) result.add(topics) else sonIndex++
                        }
                    }
                }
                // Unlike the database branch, this branch cannot report null for a missing workId.
                // It gives null only when scanTopics is null.
                callback.callbackSuccess(result)
            }
        }
    }
}
