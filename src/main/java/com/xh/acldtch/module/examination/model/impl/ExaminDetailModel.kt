/*
 * Implements the exam detail model. Each method builds a REST path from the signed-in teacher's id
 * and the given exam or work id, sends it through HTTPRequest, and turns the reply into a
 * RequestCallback success or failure. Most calls pass the raw response string straight through.
 * The detail, hand-in, statistics and chart calls parse JSON into beans, and the statistics and
 * chart calls then renumber questions using local stores (DBUtils, DBUtil, TopicUtils). For
 * answer-sheet exams they also use the sheet template fetched through AnswerSheetDetailModel.
 * getWorkRollDetailBean reads a local cache first and fills it from the network on a miss. The
 * class keeps no state between calls.
 */
package com.xh.acldtch.module.examination.model.impl

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.http.HTTPRequest
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldlib.utils.GlJsonUtil
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.TeacherData
import com.xh.acldtch.bean.NoticeStuWorkBean
import com.xh.acldtch.bean.WorkRollDetail
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.greendao.WorkRollDetailDao
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.xh.acldtch.module.answersheet.common.SheetDataHelper
import com.xh.acldtch.module.answersheet.model.impl.AnswerSheetDetailModel
import com.xh.acldtch.module.examination.bean.ExamAnswerResponse
import com.xh.acldtch.module.examination.bean.ExamChartResponse
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean
import com.xh.acldtch.module.examination.bean.SubmitReviseDialogInfo
import com.xh.acldtch.module.examination.model.IExaminDetailModel
import com.xh.acldtch.module.work.widget.DBUtils
import com.xh.acldtch.module.workroll.bean.WorkRollShareObjectRequestBean
import com.xh.acldtch.module.workroll.bean.WorkRollShareRequestBean
import com.xh.acldtch.module.workroll.enums.ShareTypeEnum
import com.xh.acldtch.utils.LiftUtils
import com.xh.acldtch.utils.TopicUtils
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.utils.LogUtils
import java.util.ArrayList
import java.util.Locale

private const val TAG = "ExaminDetailModel"

/**
 * Apart from updateWorkListBean and a cache hit in getWorkRollDetailBean, every public method only
 * starts a request and returns. The result comes later, when HTTPRequest calls onSuccess or
 * onFailed, and those forward it to the caller's RequestCallback.
 */
class ExaminDetailModel : IExaminDetailModel {
    override fun getExamWorkDetailInfo(
        workId: String,
        callback: RequestCallback<ExamWorkDetailBean>
    ) {
        // Every method body and every callback body opens with AppMethodBeat.i and closes with
        // AppMethodBeat.o using the same id. The early returns in operateOpenTypeState and
        // changeTotalScore call o before returning, so each i stays matched by exactly one o on
        // every path.
        AppMethodBeat.i(6603)
        // The path embeds the teacher's numeric id and the work id. For example, teacher 1001 and
        // work w1 give /api/v5/pub/t/1001/exams/w1.
        val format =
            String.format(
                Locale.getDefault(),
                "/api/v5/pub/t/%s/exams/%s",
                XhTchApplication.getXhApplication().userIdLong,
                workId
            )
        HTTPRequest.of(format, HTTPRequest.RequestMethod.GET)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    AppMethodBeat.i(6594)
                    // There are three outcomes. A null or empty body fails with one fixed message,
                    // and a body that GlJsonUtil parses to null fails with another. Only a parsed
                    // bean reaches callbackSuccess, so a success here always carries a non-null
                    // ExamWorkDetailBean.
                    if (!TextUtils.isEmpty(result)) {
                        val workInfo =
                            GlJsonUtil.getJsonToModel<ExamWorkDetailBean>(
                                result,
                                object : TypeToken<ExamWorkDetailBean>() {}
                            )
                        if (workInfo == null) {
                            callback.callbackFail("考试详情接口请求成功,解析返回数据失败")
                        } else {
                            callback.callbackSuccess(workInfo)
                        }
                    } else {
                        callback.callbackFail("考试详情接口请求成功,返回数据为空")
                    }
                    AppMethodBeat.o(6594)
                }

                override fun onFailed(error: Int, msg: String?, httpMsg: String?) {
                    AppMethodBeat.i(6597)
                    // The four-argument callbackFail forwards the server code, msg and httpMsg
                    // together with a fixed description of the failed action. The other failure
                    // branches in this class follow the same pattern unless noted.
                    callback.callbackFail(error, msg, httpMsg, "获取考试作业详情失败")
                    AppMethodBeat.o(6597)
                }
            })
        AppMethodBeat.o(6603)
    }

    override fun changeExamState(
        isOpenOrEndExam: Boolean,
        callback: RequestCallback<String?>
    ) {
        AppMethodBeat.i(6605)
        AppMethodBeat.o(6605)
    }

    override fun getExamSubmitOrReviseInfo(
        workId: String?,
        callback: RequestCallback<SubmitReviseDialogInfo>
    ) {
        AppMethodBeat.i(6609)
        // workId goes into the path as given; with %s, a null id is formatted as the text null.
        val format =
            String.format(Locale.getDefault(), "/api/v4/pub/t/exams/%s/handIn/members", workId)
        HTTPRequest.of(format, HTTPRequest.RequestMethod.GET)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    AppMethodBeat.i(6606)
                    // There is no empty-body or parse check here. Whatever GlJsonUtil returns,
                    // including null, is handed to callbackSuccess, so callers must handle a null
                    // SubmitReviseDialogInfo.
                    val jsonToModel =
                        GlJsonUtil.getJsonToModel<SubmitReviseDialogInfo>(
                            result,
                            object : TypeToken<SubmitReviseDialogInfo>() {}
                        )
                    callback.callbackSuccess(jsonToModel)
                    AppMethodBeat.o(6606)
                }

                override fun onFailed(error: Int, msg: String?, httpMsg: String?) {
                    AppMethodBeat.i(6608)
                    callback.callbackFail(error, msg, httpMsg, "获取统计信息失败")
                    AppMethodBeat.o(6608)
                }
            })
        AppMethodBeat.o(6609)
    }

    override fun changeEnrollState(
        examId: String?,
        signState: Int,
        callback: RequestCallback<String?>
    ) {
        AppMethodBeat.i(6610)
        val teacherId = XhTchApplication.getXhApplication().userIdLong
        // This is a PATCH with no body; teacherId and signState travel only in the query string.
        // For example, exam e1, teacher 1001 and state 2 give
        // /api/v4/pub/t/exams/e1/sign?teacherId=1001&signState=2.
        val format = String.format(
            Locale.getDefault(),
            "/api/v4/pub/t/exams/%s/sign?teacherId=%s&signState=%s",
            examId,
            teacherId,
            signState
        )
        HTTPRequest.of(format, HTTPRequest.RequestMethod.PATCH)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    AppMethodBeat.i(6613)
                    callback.callbackSuccess(result)
                    AppMethodBeat.o(6613)
                }

                override fun onFailed(error: Int, msg: String?, httpMsg: String?) {
                    AppMethodBeat.i(6615)
                    callback.callbackFail(error, msg, httpMsg, "更改报名情况失败")
                    AppMethodBeat.o(6615)
                }
            })
        AppMethodBeat.o(6610)
    }

    override fun getAnswerStatisticInfo(
        newRateType: Int?,
        workId: String?,
        groupId: Long,
        callback: RequestCallback<ExamAnswerResponse?>
    ) {
        AppMethodBeat.i(6614)
        // workId appears both in the path and as a parameter, and groupId is sent twice, once
        // under the name classId and once as groupId.
        val format = String.format(
            Locale.getDefault(),
            "/api/v5/pub/t/%s/exams/%s/question/statistical/errorRate",
            XhTchApplication.getXhApplication().userIdLong,
            workId
        )
        HTTPRequest.of(format, HTTPRequest.RequestMethod.GET)
            .putParams("workId", workId)
            .putParams("classId", groupId)
            .putParams("groupId", groupId)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    AppMethodBeat.i(6628)
                    val parse =
                        GlJsonUtil.getJsonToModel<ExamAnswerResponse>(
                            result,
                            object : TypeToken<ExamAnswerResponse>() {}
                        )
                    // The parsed response is not checked here. sortTopicByNumber skips renumbering
                    // for a null response and still calls callbackSuccess with null, so an
                    // unparseable body reaches the caller as a null success.
                    sortTopicByNumber(newRateType, workId, parse, callback)
                    AppMethodBeat.o(6628)
                }

                override fun onFailed(error: Int, msg: String?, httpMsg: String?) {
                    AppMethodBeat.i(6629)
                    callback.callbackFail(error, msg, httpMsg, "获取统计信息失败")
                    AppMethodBeat.o(6629)
                }
            })
        AppMethodBeat.o(6614)
    }

    override fun getAnswerStatisticByChart(
        workId: String?,
        groupId: Long,
        workType: Int,
        callback: RequestCallback<ExamChartResponse?>
    ) {
        AppMethodBeat.i(6616)
        // Unlike the statistics call, this path sits under works/ and is keyed by work id only,
        // with no teacher id. groupId and workType are sent as parameters.
        HTTPRequest.of(
            String.format(
                Locale.getDefault(),
                "/api/v4/pub/t/works/%s/question/statistical/chart",
                workId
            ),
            HTTPRequest.RequestMethod.GET
        )
            .putParams("workId", workId)
            .putParams("groupId", groupId)
            .putParams("contrastGroupId", 0)
            .putParams("workType", workType)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    AppMethodBeat.i(6633)
                    // An empty body fails with a fixed message. A non-empty body whose question
                    // list turns out empty is reported as success without labelling.
                    if (!TextUtils.isEmpty(result)) {
                        val chartResponse = Gson().fromJson(result, ExamChartResponse::class.java)
                        // bean is the stored homework-list record for this work, and its
                        // isExamSheet flag decides below between plain numbering and answer-sheet
                        // numbering. A missing record (null) takes the plain branch.
                        val bean = DBUtil.getHomeWorkListBeanService().query(workId)
                        val startQuestionSetByWorkId: Set<String>? =
                            DBUtils.getStartQuestionSetByWorkId(workId)
                        // Chart questions whose ids are in the set from
                        // getStartQuestionSetByWorkId get setStart(true). A null set, response or
                        // question list skips this marking without affecting what follows.
                        if (startQuestionSetByWorkId != null && chartResponse != null && chartResponse.getQuestionInfos() != null) {
                            for (questionInfosBean in chartResponse.getQuestionInfos()) {
                                if (startQuestionSetByWorkId.contains(questionInfosBean.getQuestionId())) {
                                    questionInfosBean.setStart(true)
                                }
                            }
                        }
                        val questionInfoList = chartResponse?.getQuestionInfos()
                        // For an answer-sheet exam, topicNo itself is raised by one and then
                        // copied into tempTopicNo, so 0 becomes 1 and "1". Otherwise tempTopicNo
                        // is simply topicNo as text. handleSheetData depends on this shift,
                        // because it subtracts one again when matching sheet questions.
                        if (!Utils.isListEmpty(questionInfoList)) {
                            for (it in questionInfoList ?: emptyList()) {
                                if (bean != null && bean.isExamSheet) {
                                    it.topicNo = it.topicNo + 1
                                    it.tempTopicNo = "${it.topicNo}"
                                } else {
                                    it.tempTopicNo = it.topicNo.toString()
                                }
                            }
                            // Answer-sheet exams wait for the sheet template, so their
                            // callbackSuccess arrives later from handleSheetData's callback rather
                            // than from here.
                            if (bean != null && bean.isExamSheet) {
                                handleSheetData(
                                    questionInfoList,
                                    chartResponse,
                                    bean?.scanWorkId,
                                    callback
                                )
                            } else {
                                callback.callbackSuccess(chartResponse)
                            }
                        } else {
                            callback.callbackSuccess(chartResponse)
                        }
                    } else {
                        callback.callbackFail("数据为空")
                    }
                    AppMethodBeat.o(6633)
                }

                override fun onFailed(error: Int, msg: String?, httpMsg: String?) {
                    AppMethodBeat.i(6635)
                    // This failure path forwards only msg and drops the error code and httpMsg
                    // that the other methods pass along.
                    callback.callbackFail(msg)
                    AppMethodBeat.o(6635)
                }
            })
        AppMethodBeat.o(6616)
    }

    /**
     * 题卡数据处理
     */
    private fun handleSheetData(
        questionInfoList: MutableList<ExamChartResponse.QuestionInfosBean>?,
        chartResponse: ExamChartResponse?,
        scanWorkId: String?,
        callback: RequestCallback<ExamChartResponse?>
    ) {
        // Fetches the answer-sheet template for scanWorkId (an empty string when it is null) and
        // overwrites matching questions' tempTopicNo with the sheet's questionNum. Success and
        // failure of the template load both end in callbackSuccess with the same chart response. A
        // null sheet or a failed load therefore leaves the numbers set in
        // getAnswerStatisticByChart, and the failure is also written to the log.
        AppMethodBeat.i(6618)
        AnswerSheetDetailModel().getSheetDetail(scanWorkId ?: "", object :
            RequestCallback<SheetRequestBean>() {
            override fun onSuccess(sheet: SheetRequestBean?) {
                AppMethodBeat.i(6667)
                if (sheet != null) {
                    val beans: List<SheetTitleBean>? =
                        SheetDataHelper.performToSheetBean(sheet.sheetId, sheet).titleBeen
                    LiftUtils.setQuestionNum(beans)
                    if (beans != null) {
                        //单位其实是小题,只有小题的sonIndex为0的时候,才是真正的题目
                        for (titleBean in beans) {
                            val questionBeen = titleBean.questionBeen ?: continue
                            for (questionBean in questionBeen) {
                                // Only sheet entries with sonIndex and threeIndex both 0 take
                                // part. Their questionIndex is compared with topicNo - 1, which
                                // undoes the earlier +1; for example, a chart question with
                                // topicNo 3 matches the sheet entry with questionIndex 2. If
                                // several such entries share a questionIndex, the last one visited
                                // sets the label.
                                if (questionBean.sonIndex == 0 && questionBean.threeIndex == 0 && questionInfoList != null) {
                                    for (info in questionInfoList) {
                                        if (info.topicNo - 1 == questionBean.questionIndex) {
                                            info.tempTopicNo = questionBean.questionNum
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                callback.callbackSuccess(chartResponse)
                AppMethodBeat.o(6667)
            }

            override fun callbackFail(error: Int, tip: String?) {
                AppMethodBeat.i(6668)
                LogManager.getInstance().write("模板加载异常", "答题卡模板数据加载失败$scanWorkId")
                callback.callbackSuccess(chartResponse)
                AppMethodBeat.o(6668)
            }
        })
        AppMethodBeat.o(6618)
    }


    /**
     * 排序、设置题号、设置是否加星题
     */
    private fun sortTopicByNumber(
        newRateType: Int?,
        workId: String?,
        beans: ExamAnswerResponse?,
        callback: RequestCallback<ExamAnswerResponse?>
    ) {
        // Works in two passes. First it builds numbering from the work's locally stored topic
        // packages. Then it rewrites each returned statistic: its topicNo, its isStar flag, and,
        // for non-sheet works, a display label that is either the big-question number or
        // bigNumber.smallIndex. Finally it sorts the list and passes it to callbackSuccess.
        AppMethodBeat.i(6637)
        //对小题题号进行修改,以大题来计算题号
        val bean = DBUtils.querySingleWorkListByWorkId(workId)
        // The order of the package list defines the numbering: big questions are numbered 1, 2, 3
        // in the order they appear here. A null list leaves all three maps empty, so every
        // statistic falls back to its topicNo.
        val resourceBeenByPackages =
            TopicUtils.getResourceBeenByPackagesCheck(workId, true)
        // 题目id -> 所属大题id(大题自身为空串)
        val parentIdMap = LinkedHashMap<String?, String?>()
        // 大题id -> 大题题号
        val bigTopicNumberMap = LinkedHashMap<String?, Int>()
        // 小题id -> 在所属大题中的序号
        val smallTopicNumberMap = LinkedHashMap<String?, Int>()
        if (resourceBeenByPackages != null) {
            var bigTopicNumber = 0
            for (topicResourceBean in resourceBeenByPackages) {
                val questionInfo = topicResourceBean.getmQuestionInfo()
                val bigQuestionId = questionInfo?.questionId ?: ""
                val bigQuestionParentId: String? = questionInfo?.parentQuestionId

                // Entries without a question id are skipped and consume no number.
                if (bigQuestionId.isEmpty()) {
                    continue
                }

                // A top-level entry (parent id null, empty or "0") takes the next big number, and
                // each child gets its 1-based position in childList. For example, a second big
                // question B with children c1 and c2 gives bigTopicNumberMap[B]=2,
                // parentIdMap[c2]=B and smallTopicNumberMap[c2]=2.
                if (bigQuestionParentId.isParentQuestion()) {
                    bigTopicNumber += 1
                    parentIdMap[bigQuestionId] = ""
                    bigTopicNumberMap[bigQuestionId] = bigTopicNumber
                    // A big question with no child list is still numbered; it simply has no small
                    // questions.
                    val childList = topicResourceBean.childList ?: continue
                    childList.forEachIndexed { index, childResourceBean ->
                        val smallId = childResourceBean.getmQuestionInfo()?.questionId ?: ""
                        parentIdMap[smallId] = bigQuestionId
                        smallTopicNumberMap[smallId] = index + 1
                    }
                    continue
                }

                // Handles an entry listed on its own whose parent is a big question already
                // numbered. It takes the next small number after the siblings recorded so far for
                // that parent; for example, with c1 and c2 already recorded it gets 3. Entries
                // whose parent has not appeared yet get no small number.
                if ((bigTopicNumberMap[bigQuestionParentId] ?: 0) > 0) {
                    val smallTopicNumber =
                        smallTopicNumberMap.keys.count { parentIdMap[it] == bigQuestionParentId } + 1
                    parentIdMap[bigQuestionId] = bigQuestionParentId
                    smallTopicNumberMap[bigQuestionId] = smallTopicNumber
                }
            }
        }
        if (beans != null) {
            // topicNo is raised by one unless newRateType is 1 and a non-sheet homework record
            // exists. For example, newRateType 1 on a plain exam keeps 4 as 4, while every other
            // case turns 4 into 5.
            beans.questions?.forEachIndexed { _, statistic ->
                //题号自增1
                statistic.topicNo =
                    statistic.topicNo + if (newRateType != 1 || bean == null || bean.isExamSheet) 1 else 0
                // isStar is looked up in the local store for every statistic, whether or not the
                // work is an answer sheet.
                statistic.isStar = DBUtils.isStar(workId, statistic.questionId)
                // Answer-sheet works stop here: they keep the adjusted numeric topicNo, and
                // topicShow and showText are not touched.
                if (bean?.isExamSheet == true) {
                    return@forEachIndexed
                }
                val questionId = statistic.questionId
                val parentId = parentIdMap[questionId]
                // A question mapped to a big parent gets a dotted label such as 2.3, but only when
                // both numbers are positive; otherwise its label is left as it was. Any other
                // question is labelled with its own big number, or with the adjusted topicNo when
                // its id is not a big question.
                if (!parentId.isNullOrEmpty() && "0" != parentId) {
                    val num = bigTopicNumberMap[parentId] ?: 0
                    val subNum = smallTopicNumberMap[questionId] ?: 0
                    if (num > 0 && subNum > 0) {
                        statistic.topicShow = "$num.$subNum"
                        statistic.showText = "$num.$subNum"
                    }
                    return@forEachIndexed
                }
                (bigTopicNumberMap[questionId] ?: statistic.topicNo).also { topicShow ->
                    statistic.topicShow = topicShow.toString()
                    statistic.showText = topicShow.toString()
                }
            }
            // Sorting runs only after all numbers and labels are set, using the natural ordering
            // of the question statistic type.
            beans.questions?.sort()
        }
        // This is reached for a null response as well, so the caller of getAnswerStatisticInfo can
        // receive a null success.
        callback.callbackSuccess(beans)
        AppMethodBeat.o(6637)
    }

    private fun String?.isParentQuestion(): Boolean {
        AppMethodBeat.i(6971)
        // Null, empty and "0" all mean no parent: null gives true, "0" gives true and "q12" gives
        // false. The non-short-circuit or evaluates both sides, which has no side effects here.
        val isP = this.isNullOrEmpty() or ("0" == this)
        AppMethodBeat.o(6971)
        return isP
    }

    override fun noticeUnsubmitStus(
        bean: NoticeStuWorkBean,
        callback: RequestCallback<String?>
    ) {
        AppMethodBeat.i(6921)
        // Posts the NoticeStuWorkBean as the body to the message push path under the teacher's
        // string id, and passes the raw response through.
        val url = String.format(
            Locale.getDefault(),
            "/v2/s/users/%s/messages/push",
            XhTchApplication.getXhApplication().userIdStr
        )
        HTTPRequest.of(
            url,
            HTTPRequest.RequestMethod.POST
        ).setParams(bean)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    AppMethodBeat.i(6642)
                    callback.callbackSuccess(result)
                    AppMethodBeat.o(6642)
                }

                override fun onFailed(error: Int, msg: String?, httpMsg: String?) {
                    AppMethodBeat.i(6643)
                    callback.callbackFail(error, msg, httpMsg, "调用推送接口失败")
                    AppMethodBeat.o(6643)
                }
            })
        AppMethodBeat.o(6921)
    }

    override fun cancelOrExitExam(
        isSponser: Boolean,
        workId: String?,
        examId: String?,
        callback: RequestCallback<String?>
    ) {
        AppMethodBeat.i(6927)
        val teacherId = XhTchApplication.getXhApplication().userIdLong
        // The sponsor path is keyed by examId and ends in st; everyone else uses a path keyed by
        // workId that ends in qt. In both cases the teacher id is sent twice, in the query string
        // and as a request parameter.
        val format: String = if (isSponser) {
            String.format(
                Locale.getDefault(),
                "/api/v5/pub/t/exams/%s/st?teacherId=%s",
                examId, teacherId
            )
        } else {
            String.format(
                Locale.getDefault(),
                "/api/v5/pub/t/exams/%s/qt?teacherId=%s",
                workId, teacherId
            )
        }

        HTTPRequest.of(format, HTTPRequest.RequestMethod.PATCH)
            .putParams(
                "teacherId",
                XhTchApplication.getXhApplication().userIdLong
            )
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    AppMethodBeat.i(6656)
                    callback.callbackSuccess(result)
                    AppMethodBeat.o(6656)
                }

                override fun onFailed(error: Int, msg: String?, httpMsg: String?) {
                    AppMethodBeat.i(6660)
                    callback.callbackFail(error, msg, httpMsg, "退出考试失败")
                    AppMethodBeat.o(6660)
                }
            })
        AppMethodBeat.o(6927)
    }

    override fun forceCollect(examId: String?, callback: RequestCallback<String?>) {
        AppMethodBeat.i(6931)
        val teacherId = XhTchApplication.getXhApplication().userIdLong
        // This is a PATCH with no body; the exam id is in the path and the teacher id only in the
        // query string.
        val format = String.format(
            Locale.getDefault(),
            "/api/v5/pub/t/exams/%s/ef?teacherId=%s",
            examId, teacherId
        )
        HTTPRequest.of(format, HTTPRequest.RequestMethod.PATCH)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    AppMethodBeat.i(6675)
                    callback.callbackSuccess(result)
                    AppMethodBeat.o(6675)
                }

                override fun onFailed(error: Int, msg: String?, httpMsg: String?) {
                    AppMethodBeat.i(6677)
                    callback.callbackFail(error, msg, httpMsg, "发起人提前收卷失败")
                    AppMethodBeat.o(6677)
                }
            })
        AppMethodBeat.o(6931)
    }

    /**
     * 更新考试作业
     */
    override fun updateWorkListBean(workId: String?, workBean: ExamWorkDetailBean.WorkBean?) {
        AppMethodBeat.i(6932)
        // No request is sent; the status is written through DBUtils directly, and the method has
        // no callback.
        DBUtils.updateHomeWorkListStatus(workId, workBean)
        AppMethodBeat.o(6932)
    }

    override fun operateOpenTypeState(
        examId: String?,
        secrecyType: Int,
        callback: RequestCallback<String?>
    ) {
        AppMethodBeat.i(6940)
        // A null or empty examId fails at once with a fixed message and no request is sent.
        if (examId.isNullOrEmpty()) {
            callback.callbackFail("考试Id不能为空")
            AppMethodBeat.o(6940)
            return
        }
        // Unlike the other exam paths, this one sits under /api/v4/t/exam, with no pub segment and
        // no teacher id. examId is sent both in the path and as a parameter, next to secrecyType.
        val format = String.format(
            "/api/v4/t/exam/%s/secrecyState",
            examId
        )
        HTTPRequest.of(format, HTTPRequest.RequestMethod.PUT)
            .putParams("examId", examId)
            .putParams("secrecyType", secrecyType)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    AppMethodBeat.i(6638)
                    callback.callbackSuccess(result)
                    AppMethodBeat.o(6638)
                }

                override fun onFailed(error: Int, msg: String?, httpMsg: String?) {
                    AppMethodBeat.i(6639)
                    LogUtils.e(
                        "ExaminDetailModel",
                        "开启或关闭试题保密失败，code=" + error + "，msg=" + msg + "，httpMsg=" + httpMsg
                    )
                    callback.callbackFail(error, msg, httpMsg, "开启或关闭试题保密失败")
                    AppMethodBeat.o(6639)
                }
            })
        AppMethodBeat.o(6940)
    }

    override fun changeTotalScore(
        examId: String?,
        totalScore: Int?,
        callback: RequestCallback<String?>
    ) {
        AppMethodBeat.i(6944)
        // Same guard as operateOpenTypeState: without an exam id no request is made.
        if (examId.isNullOrEmpty()) {
            callback.callbackFail("考试Id不能为空")
            AppMethodBeat.o(6944)
            return
        }
        // The path carries no ids; examId, the teacher id and totalScore all travel as parameters.
        // totalScore may be null and is passed on as it is.
        HTTPRequest.of(
            "/api/v4/pub/t/totalScore",
            HTTPRequest.RequestMethod.PATCH
        )
            .putParams("examId", examId)
            .putParams("teacherId", XhTchApplication.getXhApplication().userIdLong)
            .putParams("totalScore", totalScore)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    AppMethodBeat.i(6640)
                    callback.callbackSuccess(result)
                    AppMethodBeat.o(6640)
                }

                override fun onFailed(error: Int, msg: String?, httpMsg: String?) {
                    AppMethodBeat.i(6641)
                    LogUtils.e(
                        "ExaminDetailModel",
                        "修改总分失败code=" + error + "，msg=" + msg + "，httpMsg=" + httpMsg
                    )
                    callback.callbackFail(error, msg, httpMsg, "修改总分失败")
                    AppMethodBeat.o(6641)
                }
            })
        AppMethodBeat.o(6944)
    }

    override fun updateExamControl(isOpenControl: Boolean, callback: RequestCallback<String?>) {
        AppMethodBeat.i(6948)
        val userId = XhTchApplication.getXhApplication().userIdLong
        // The flag is sent as configValue 1 or 0, together with the app's school id, under a path
        // keyed by the teacher id.
        val format =
            String.format("/api/v4/pub/t/%s/exam/control/switch", userId)

        HTTPRequest.of(format, HTTPRequest.RequestMethod.PATCH)
            .putParams("configValue", if (isOpenControl) 1 else 0)
            .putParams(
                "schoolId",
                XhTchApplication.getXhApplication().schoolIdOfApp
            )
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    AppMethodBeat.i(6644)
                    callback.callbackSuccess(result)
                    AppMethodBeat.o(6644)
                }

                override fun onFailed(error: Int, msg: String?, httpMsg: String?) {
                    AppMethodBeat.i(6646)
                    LogUtils.e(
                        "ExaminDetailModel",
                        "修改管控开关失败code=" + error + "，msg=" + msg + "，httpMsg=" + httpMsg
                    )
                    callback.callbackFail(error, msg, httpMsg, "修改管控开关失败")
                    AppMethodBeat.o(6646)
                }
            })
        AppMethodBeat.o(6948)
    }

    override fun deleteExam(examId: String, callback: RequestCallback<String?>) {
        AppMethodBeat.i(6951)
        // Deletion is a PATCH on a path ending in dt, not an HTTP DELETE, with the teacher id in
        // the query string.
        val format = String.format(
            Locale.getDefault(),
            "/api/v4/pub/t/exams/%s/dt?teacherId=%s",
            examId, XhTchApplication.getXhApplication().userIdLong
        )
        HTTPRequest.of(format, HTTPRequest.RequestMethod.PATCH)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    AppMethodBeat.i(6658)
                    callback.callbackSuccess(result)
                    AppMethodBeat.o(6658)
                }

                override fun onFailed(error: Int, msg: String?, httpMsg: String?) {
                    AppMethodBeat.i(6663)
                    callback.callbackFail(error, msg, httpMsg, "删除考试作业失败")
                    AppMethodBeat.o(6663)
                }
            })
        AppMethodBeat.o(6951)
    }

    override fun changeExamOpenSate(
        examId: String, isOpen: Boolean,
        attendType: Int, callback: RequestCallback<String?>
    ) {
        AppMethodBeat.i(6955)
        val userId = XhTchApplication.getXhApplication().userIdLong
        // The four arguments, plus the teacher id, are copied into a Params object that setParams
        // sends as the PUT body.
        val params =
            Params()
        params.attendType = attendType
        params.openAttend = isOpen
        params.teacherId = userId
        params.examId = examId
        HTTPRequest.of("/api/v5/pub/t/exam/attend/switch", HTTPRequest.RequestMethod.PUT)
            .setParams(params)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    AppMethodBeat.i(6648)
                    callback.callbackSuccess(result)
                    AppMethodBeat.o(6648)
                }

                override fun onFailed(error: Int, msg: String?, httpMsg: String?) {
                    AppMethodBeat.i(6649)
                    callback.callbackFail(error, msg, httpMsg, "更换批改模式失败")
                    AppMethodBeat.o(6649)
                }
            })
        AppMethodBeat.o(6955)
    }

    override fun changeExamCorrectType(
        examCorrectType: Int, teacher: TeacherData?, teacherQuestions: List<TeacherData?>?,
        workId: String, callback: RequestCallback<String?>
    ) {
        AppMethodBeat.i(6959)
        // The body is built from all four arguments as given; teacher and teacherQuestions may be
        // null.
        val request = ExamCorrectRequest()
        request.examCorrectType = examCorrectType
        request.teacher = teacher
        request.teacherQuestions = teacherQuestions
        request.workId = workId
        val userId = XhTchApplication.getXhApplication().userIdLong
        // The path is built by concatenation; for example, teacher 1001 gives
        // /api/v1/pub/t/1001/exam.
        HTTPRequest.of(
            "/api/v1/pub/t/" + userId + "/exam",
            HTTPRequest.RequestMethod.POST
        )
            .setParams(request)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    AppMethodBeat.i(6650)
                    callback.callbackSuccess(result)
                    AppMethodBeat.o(6650)
                }

                override fun onFailed(error: Int, msg: String?, httpMsg: String?) {
                    AppMethodBeat.i(6651)
                    callback.callbackFail(error, msg, httpMsg, "更换批改类型失败")
                    AppMethodBeat.o(6651)
                }
            })
        AppMethodBeat.o(6959)
    }

    override fun getWorkRollDetailBean(
        workVolumeId: String,
        callback: RequestCallback<WorkRollDetail>
    ) {
        AppMethodBeat.i(6960)
        // Checks the cache first: a WorkRollDetail stored under this workVolumeId answers
        // immediately with no request. greenDAO's unique() returns null when no row matches and
        // throws when more than one row matches.
        val rollDetail: WorkRollDetail? =
            DBUtil.getWorkRollDetailService().queryBuilder()
                .where(WorkRollDetailDao.Properties.WorkVolumeId.eq(workVolumeId)).unique()
        if (rollDetail != null) {
            callback.callbackSuccess(rollDetail)
        } else {
            // On a cache miss the volume is fetched. A non-null parsed result is stored with
            // insertOrUpdate, so the next call for the same id is served from the cache.
            // callbackSuccess is called even when parsing yields null.
            val url =
                String.format("/insecurity/t/workVolumes/%s/", workVolumeId)
            HTTPRequest.of(url, HTTPRequest.RequestMethod.GET)
                .sendRequest(object : HTTPRequest.ICallback {
                    override fun onSuccess(s: String?) {
                        AppMethodBeat.i(6652)
                        if (!TextUtils.isEmpty(s)) {
                            val detailBean: WorkRollDetail? =
                                Gson().fromJson(s, WorkRollDetail::class.java)
                            if (detailBean != null) {
                                DBUtil.getWorkRollDetailService().insertOrUpdate(detailBean)
                            }
                            callback?.callbackSuccess(detailBean)
                        } else {
                            // An empty body fails with code 0, empty msg and httpMsg, and a fixed
                            // description.
                            callback?.callbackFail(0, "", "", "作业卷为空")
                        }
                        AppMethodBeat.o(6652)
                    }

                    override fun onFailed(error: Int, msg: String?, httpMsg: String?) {
                        AppMethodBeat.i(6653)
                        callback?.callbackFail(error, msg, httpMsg, "获取失败")
                        AppMethodBeat.o(6653)
                    }
                })
        }
        AppMethodBeat.o(6960)
    }

    override fun checkWorkVolumeCanLook(
        workVolumeId: String,
        callback: RequestCallback<Int?>
    ) {
        AppMethodBeat.i(6963)
        val url =
            String.format("/api/v4/pub/t/workVolume/%s", workVolumeId)
        HTTPRequest.of(url, HTTPRequest.RequestMethod.GET)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    AppMethodBeat.i(6655)
                    if (!TextUtils.isEmpty(result)) {
                        // The body is read as a plain integer. A body that is not an integer, such
                        // as "1.0" or a JSON object, is logged and reported as 0, and an empty
                        // body also gives 0. So 0 is the result whenever no number can be read.
                        var secretState = 0
                        try {
                            secretState = result?.toInt() ?: 0
                        } catch (e: Exception) {
                            LogManager.getInstance()
                                .writeException("获取作业卷保密状态时转换异常, str is " + result, e)
                        }
                        callback.callbackSuccess(secretState)
                    } else {
                        callback.callbackSuccess(0)
                    }
                    AppMethodBeat.o(6655)
                }

                override fun onFailed(error: Int, msg: String?, httpMsg: String?) {
                    AppMethodBeat.i(6661)
                    callback?.callbackFail(error, msg, httpMsg, "获取作业卷保密状态失败")
                    AppMethodBeat.o(6661)
                }
            })
        AppMethodBeat.o(6963)
    }

    override fun onSchoolShare(data: WorkRollDetail, callback: RequestCallback<String?>) {
        AppMethodBeat.i(6968)
        // Builds a share request from the volume's author, period, subject, id and favorite flag,
        // with operate type SHARED. The request has exactly one share target, whose beShareUserId
        // is the app's school id converted to Long.
        val shareRequestBean =
            WorkRollShareRequestBean()
        shareRequestBean.authorId = data.getAuthorId()
        shareRequestBean.authorName = data.getAuthorName()
        shareRequestBean.period = data.getPeriod()
        shareRequestBean.subject = data.getSubject()
        shareRequestBean.operateType = ShareTypeEnum.SHARED.value
        val shareObjectRequestBean =
            WorkRollShareObjectRequestBean()
        shareObjectRequestBean.beShareUserId = (
            XhTchApplication.getXhApplication().schoolIdOfApp.toLong()
        )
        val shareObjectRequestBeans: MutableList<WorkRollShareObjectRequestBean> =
            ArrayList()
        shareObjectRequestBeans.add(shareObjectRequestBean)
        shareRequestBean.beShareObject = shareObjectRequestBeans
        shareRequestBean.workVolumeId = data.getWorkVolumeId()
        shareRequestBean.favorite = data.getFavorite()
        HTTPRequest.of(
            "/api/v1/pub/t/volume/share/school",
            HTTPRequest.RequestMethod.POST
        )
            .setParams(shareRequestBean)
            .sendRequest(object : HTTPRequest.ICallback {
                // Success reports an empty string and ignores the response body.
                override fun onSuccess(s: String?) {
                    AppMethodBeat.i(6657)
                    callback?.callbackSuccess("")
                    AppMethodBeat.o(6657)
                }

                override fun onFailed(error: Int, msg: String?, httpMsg: String?) {
                    AppMethodBeat.i(6662)
                    callback?.callbackFail(error, msg, httpMsg, "调用本校分享接口失败")
                    AppMethodBeat.o(6662)
                }
            })
        AppMethodBeat.o(6968)
    }

    /**
     * Request body for the attend switch. changeExamOpenSate overwrites all four defaults before
     * the object is sent.
     */
    private class Params {
        var teacherId: Long = 0
        var openAttend = true
        var examId: String = ""
            set(examId) {
                AppMethodBeat.i(6666)
                field = examId
                AppMethodBeat.o(6666)
            }

        var attendType = 0
    }

    /**
     * Request body for changing the correction type. changeExamCorrectType sets every field before
     * sending, so the defaults are not what goes out.
     */
    private class ExamCorrectRequest {
        var examCorrectType = 0
        var teacher: TeacherData? = null
        var teacherQuestions: List<TeacherData?>? = null
        var workId: String = ""
            set(workId) {
                AppMethodBeat.i(6674)
                field = workId
                AppMethodBeat.o(6674)
            }
    }
}
