package com.xh.acldtch.module.wrongtikunew.model.impl

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.base.Task
import com.xh.acldlib.bean.UpdatedQuestionBean
import com.xh.acldlib.http.HTTPRequest
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.model.impl.CommonModel
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.book.utils.TopicHelper
import com.xh.acldtch.module.questionlibfragment.bean.ChoiceQuestionIdsReq
import com.xh.acldtch.module.questionlibfragment.bean.ChoiceQuestionIdsReqNew
import com.xh.acldtch.module.wrongtikunew.WrongTiKuDBUtils
import com.xh.acldtch.module.wrongtikunew.bean.LeftQueryParam
import com.xh.acldtch.module.wrongtikunew.bean.OldNewQuestionRealationBean
import com.xh.acldtch.module.wrongtikunew.bean.WrongData
import com.xh.acldtch.module.wrongtikunew.bean.WrongDataNew
import com.xh.acldtch.module.wrongtikunew.bean.WrongErrorRateBean
import com.xh.acldtch.module.wrongtikunew.model.IWrongTikuModel
import com.xh.acldtch.widget.LeftQuestionIdsBean
import com.xh.acldtch.widget.multitree.LeftWorkBean
import com.xh.acldtch.widget.selecttime.GetTimeUtil
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.component.base.log.LogManager
import org.json.JSONException

/**
 * Holds no fields, so all state lives in the local database and in the callbacks passed to each
 * call.
 */
class WrongTiKuModel : IWrongTikuModel {

    /**
     * Returns the interface's default implementation unchanged and only adds the trace markers
     * around it.
     */
    override fun getLocalHeadViewData(): List<String> {
        AppMethodBeat.i(12889)
        val localHeadViewData = super.getLocalHeadViewData()
        AppMethodBeat.o(12889)
        return localHeadViewData
    }

    /**
     * Reads from the local store only, without a network call. The filter runs inside the task
     * given to Task's executor, so the callback is invoked from that task and not from the
     * caller's frame.
     */
    override fun getLeftWorkBeanByPair(
        param: LeftQueryParam?,
        callback: RequestCallback<List<LeftWorkBean>>
    ) {
        AppMethodBeat.i(12878)
        Task.getInstance().executor {
            AppMethodBeat.i(12890)
            val data = WrongTiKuDBUtils.filterPageWithTime(param)
            callback.callbackSuccess(data)
            AppMethodBeat.o(12890)
        }
        AppMethodBeat.o(12878)
    }

    /**
     * Performs an incremental sync of works and exams changed after the two given times. On
     * success it stores the rows and then either chains into the paged study-work fetch or reports
     * success with null. Either way, the fetched list is not handed to the caller.
     */
    override fun initLeftWorkData(
        updateTime: Long,
        examUpdateTime: Long,
        study: Boolean,
        requestCallback: RequestCallback<List<LeftWorkBean>>
    ) {
        AppMethodBeat.i(12879)
        // The teacher's numeric user id is placed in the URL path, so the request is always scoped
        // to the current logged-in user.
        val url: String =
            String.format("/api/v4/pub/t/works/teacher/%s/incr", XhTchApplication.getXhApplication().userIdLong)
        HTTPRequest.of(url, HTTPRequest.RequestMethod.GET)
            .putParams("workTime", updateTime)
            .putParams("examTime", examUpdateTime)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onFailed(code: Int, msg: String?, httpMsg: String?) {
                    AppMethodBeat.i(12951)
                    requestCallback.callbackFail(code, msg, httpMsg, "获取错题作业列表数据失败")
                    AppMethodBeat.o(12951)
                }

                override fun onSuccess(result: String?) {
                    AppMethodBeat.i(12954)
                    val data =
                        Gson().fromJson<List<LeftWorkBean>>(result, object :
                            TypeToken<List<LeftWorkBean>>() {}.type)
                    // Sheet works are dropped before storage, so they never reach the local table
                    // through this path.
                    val data1 = data.filter { !it.isSheetWork }
                    this@WrongTiKuModel.updateDBLeftWork(data1)
                    // In the study case the same callback is handed to the paging chain, so the
                    // caller hears success only after the last study page is stored. The earlier
                    // of the two times is passed along; for example, updateTime 500 and
                    // examUpdateTime 300 give 300.
                    if (study) {
                        this@WrongTiKuModel.getWorkStudyHomeWorkList(
                            updateTime.coerceAtMost(examUpdateTime),
                            0,
                            requestCallback
                        )
                    } else {
                        requestCallback.callbackSuccess(null)
                    }
                    AppMethodBeat.o(12954)
                }
            })
        AppMethodBeat.o(12879)
    }

    /**
     * Fetches older works for the range between start and end, then stores them through the same
     * filter-and-merge path as the incremental sync and reports success with null.
     */
    override fun getMore(
        start: Long,
        end: Long,
        requestCallback: RequestCallback<List<LeftWorkBean>>
    ) {
        AppMethodBeat.i(12880)
        val url: String =
            String.format("/api/v4/pub/t/works/teacher/%s/cold", XhTchApplication.getXhApplication().userIdLong)
        HTTPRequest.of(url, HTTPRequest.RequestMethod.GET)
            .putParams("localMinTime", end)
            .putParams("startTime", start)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onFailed(code: Int, msg: String?, httpMsg: String?) {
                    AppMethodBeat.i(12950)
                    requestCallback.callbackFail(code, msg, httpMsg, "获取错题作业列表数据失败")
                    AppMethodBeat.o(12950)
                }

                override fun onSuccess(result: String?) {
                    AppMethodBeat.i(12952)
                    val data =
                        Gson().fromJson<List<LeftWorkBean>>(result, object :
                            TypeToken<List<LeftWorkBean>>() {}.type)
                    val data1 = data.filter { !it.isSheetWork }
                    this@WrongTiKuModel.updateDBLeftWork(data1)
                    requestCallback.callbackSuccess(null)
                    AppMethodBeat.o(12952)
                }
            })
        AppMethodBeat.o(12880)
    }

    /**
     * Merges server works into the local table by workId. A server row with a state other than 1
     * deletes its local copy if there is one. Any other row is written with the local row id and
     * checked flag carried over, so a refresh neither duplicates a work nor clears the user's
     * selection. An empty list does nothing.
     */
    private fun updateDBLeftWork(data: List<LeftWorkBean>) {
        AppMethodBeat.i(12881)
        if (data.isEmpty()) {
            AppMethodBeat.o(12881)
            return
        }
        for (newBean in data) {
            val oldBean = WrongTiKuDBUtils.unique(newBean.workId)
            // Works whose state is not 1 are removed from the local store
            if (newBean.state != 1) {
                if (oldBean != null) {
                    WrongTiKuDBUtils.delete(oldBean)
                }
            } else {
                // Derives the month bucket tag from createTime before saving, so the stored row
                // can be grouped by time.
                newBean.timeBelongTag = GetTimeUtil.getYMTime(newBean.createTime)
                // A null id marks a brand-new row, while an existing id makes insertOrUpdate
                // overwrite that row instead of adding a second one.
                newBean.id = oldBean?.id
                if (null != oldBean) {
                    newBean.isChecked = oldBean.isChecked
                }

                WrongTiKuDBUtils.insertOrUpdate(newBean)
            }
        }
        AppMethodBeat.o(12881)
    }

    /**
     * Posts the selected question, work, exam and student ids plus keywords, with a 60-second
     * timeout. The response carries both the per-question rate list and the list of questions that
     * were replaced by newer versions.
     */
    override fun getQuestionsByIds(
        questionIds: Set<String>,
        workIds: Set<String>,
        examIds: Set<String>,
        keywords: String,
        studentIds: Set<Long>,
        requestCallback: RequestCallback<List<LeftQuestionIdsBean>>,
        requestUpdatedCallback: RequestCallback<List<OldNewQuestionRealationBean>>
    ) {
        AppMethodBeat.i(12882)
        val choiceQuestionIdsReqData = ChoiceQuestionIdsReq()
        choiceQuestionIdsReqData.teacherId = XhTchApplication.getXhApplication().userIdLong
        choiceQuestionIdsReqData.questionIdList = questionIds
        choiceQuestionIdsReqData.workIds = workIds.toList()
        choiceQuestionIdsReqData.examIds = examIds.toList()
        choiceQuestionIdsReqData.keywords = keywords
        choiceQuestionIdsReqData.studentIds = studentIds
        HTTPRequest.of("/api/v3/admin/studentErrorRatesAndCorrect/questionIds", HTTPRequest.RequestMethod.POST)
            .setParams(choiceQuestionIdsReqData)
            .setTimeOut(60)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    AppMethodBeat.i(12918)
                    var leftQuestionIds: List<LeftQuestionIdsBean>?
                    val data =
                        Gson().fromJson<WrongErrorRateBean>(result, object : TypeToken<WrongErrorRateBean>() {
                        }.type)

                    // The replacement records are handled first, so requestUpdatedCallback is
                    // answered before requestCallback. That handling also deletes local rows for
                    // replaced old ids before the list below is stored.
                    leftQuestionIds = data?.topicWrongRateAndUpdateNumList
                    this@WrongTiKuModel.handleUpdatedQuestion(
                        questionIds,
                        data?.topicCorrectDTOList,
                        requestUpdatedCallback,
                        leftQuestionIds
                    )

                    val netQuestionIds = leftQuestionIds?.map { it.questionId }
                    val localQuestionList = WrongTiKuDBUtils.queryAllLocalWrongTis()
                    val localQuestionIds = localQuestionList.map { it.questionId }
                    // When the local table is empty, this is treated as a first load: the whole
                    // list is stored and returned without computing update flags, since there is
                    // no earlier marker to compare against.
                    if (leftQuestionIds != null && Utils.isListEmpty(localQuestionList)) {
                        WrongTiKuDBUtils.insertOrUpdateWrongTis(leftQuestionIds)
                        requestCallback.callbackSuccess(leftQuestionIds)
                        AppMethodBeat.o(12918)
                        return
                    }
                    val needDeleteQuestionIds = arrayListOf<String>()
                    for (id in localQuestionIds) {
                        if (netQuestionIds?.contains(id) == false) {
                            needDeleteQuestionIds.add(id)
                        }
                    }

                    // Each incoming row is compared with its stored copy before the copy is
                    // overwritten. For example, a stored updateNumber of 3 and an incoming 5 set
                    // isQuestionDetailUpdate to 1, while 5 against 5 leaves it unset. Swapping
                    // this loop with the write below would make every comparison equal.
                    if (leftQuestionIds != null) {
                        for (i in leftQuestionIds) {
                            val leftQuestionIdsBeans = WrongTiKuDBUtils.uniqueLeftQuestion(i.questionId)
                            if (leftQuestionIdsBeans != null) {
                                if (i.updateNumber!! > leftQuestionIdsBeans.updateNumber!!) {
                                    i.isQuestionDetailUpdate = 1
                                }
                            }
                        }
                    }

                    if (leftQuestionIds != null) {
                        WrongTiKuDBUtils.insertOrUpdateWrongIds(leftQuestionIds)
                    }
                    // The callback receives the server list, now carrying the update flags. If the
                    // body parsed to null, it receives null.
                    requestCallback.callbackSuccess(leftQuestionIds)
                    AppMethodBeat.o(12918)
                }

                override fun onFailed(code: Int, msg: String?, httpMsg: String?) {
                    AppMethodBeat.i(12920)
                    requestCallback.callbackFail(code, msg, httpMsg, "获取错题库选中作业QuestionIds接口失败")
                    AppMethodBeat.o(12920)
                }
            })
        AppMethodBeat.o(12882)
    }

    /**
     * Requests one page of wrong-question ids for the chosen homework and students, filtered by
     * type, subject and an error-rate range given in whole percent. The result is wrapped in a
     * WrongDataNew together with the page number and total.
     */
    override fun getQuestionsByIdsNew(
        page: Int,
        childParentWorkIds: Set<String>,
        studentIds: Set<Long>,
        code: String,
        startSchoolErrorRate: Long,
        endSchoolErrorRate: Long,
        subjectId: Int?,
        pageSize: Int,
        isSchool: Boolean,
        requestCallback: RequestCallback<WrongDataNew>,
        requestUpdatedCallback: RequestCallback<List<OldNewQuestionRealationBean>>
    ) {
        AppMethodBeat.i(12883)
        val choiceQuestionIdsReqData = ChoiceQuestionIdsReqNew()
        choiceQuestionIdsReqData.pageNo = page
        choiceQuestionIdsReqData.homeworkIds = childParentWorkIds
        choiceQuestionIdsReqData.studentIds = studentIds
        choiceQuestionIdsReqData.type = code
        choiceQuestionIdsReqData.pageSize = pageSize
        // The full range 0 to 100 means no filtering, so all four bounds are sent as null. Any
        // other range is converted to fractions and sent as either the school or the work bounds.
        // For example, 20 and 80 with isSchool false become work bounds 0.2 and 0.8, and the
        // school bounds stay null.
        if (startSchoolErrorRate == 0L && endSchoolErrorRate == 100L) {
            choiceQuestionIdsReqData.startSchoolErrorRate = null
            choiceQuestionIdsReqData.endSchoolErrorRate = null
            choiceQuestionIdsReqData.startWorkErrorRate = null
            choiceQuestionIdsReqData.endWorkErrorRate = null

        } else if (isSchool) {
            choiceQuestionIdsReqData.startSchoolErrorRate = startSchoolErrorRate * 1.0 / 100
            choiceQuestionIdsReqData.endSchoolErrorRate = endSchoolErrorRate * 1.0 / 100
            choiceQuestionIdsReqData.startWorkErrorRate = null
            choiceQuestionIdsReqData.endWorkErrorRate = null

        } else {
            choiceQuestionIdsReqData.startSchoolErrorRate = null
            choiceQuestionIdsReqData.endSchoolErrorRate = null
            choiceQuestionIdsReqData.startWorkErrorRate = startSchoolErrorRate * 1.0 / 100
            choiceQuestionIdsReqData.endWorkErrorRate = endSchoolErrorRate * 1.0 / 100
        }
        // A null or zero subject leaves the field unset, so no subject filter is sent.
        if (subjectId != null && subjectId != 0) {
            choiceQuestionIdsReqData.subjectId = subjectId
        }
        HTTPRequest.of("/api/v2/admin/studentErrorRates/questionIds", HTTPRequest.RequestMethod.POST)
            .setParams(choiceQuestionIdsReqData)
            .setTimeOut(60)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    AppMethodBeat.i(12862)
                    val data: ArrayList<LeftQuestionIdsBean>
                    val wrongData =
                        Gson().fromJson<WrongData>(result, object : TypeToken<WrongData>() {}.type)
                    data = ArrayList()
                    wrongData?.data?.let {
                        for (item in wrongData.data!!) {
                            val leftQuestionIdsBean = LeftQuestionIdsBean()
                            leftQuestionIdsBean.questionId = item.questionId
                            // Rates arrive as fractions and are stored as percentages
                            leftQuestionIdsBean.errorRate = ((item.workErrorRate ?: 0.0) * 100).toInt()
                            leftQuestionIdsBean.schoolErrorRate = ((item.schoolErrorRate ?: 0.0) * 100).toInt()
                            // The last wrong time is stored in updateNumber, so the later
                            // update-flag comparison compares these times.
                            leftQuestionIdsBean.updateNumber = item.lastWrongTime
                            data.add(leftQuestionIdsBean)
                        }
                    }
                    val netQuestionIds = data.map { it.questionId }
                    val localQuestionList = WrongTiKuDBUtils.queryAllLocalWrongTis()
                    val localQuestionIds = localQuestionList.map { it.questionId }
                    // An empty local table is treated as a first load, as in the older method:
                    // rows are stored without update flags.
                    val isToatl = Utils.isListEmpty(localQuestionList)
                    if (isToatl) {
                        WrongTiKuDBUtils.insertOrUpdateWrongTis(data as List<LeftQuestionIdsBean>)
                        // A missing total or page number falls back to 1.
                        val wdn = WrongDataNew(data, wrongData?.total ?: 1, wrongData?.pageNo ?: 1)
                        requestCallback.callbackSuccess(wdn)
                        AppMethodBeat.o(12862)
                        return
                    }

                    val needDeleteQuestionIds = arrayListOf<String>()
                    for (id in localQuestionIds) {
                        if (!netQuestionIds.contains(id)) {
                            needDeleteQuestionIds.add(id)
                        }
                    }

                    // Flags rows whose incoming time is later than the stored one. This must run
                    // before insertOrUpdateWrongIds replaces the stored rows.
                    for (i in data) {
                        val leftQuestionIdsBeans = WrongTiKuDBUtils.uniqueLeftQuestion(i.questionId)
                        if (leftQuestionIdsBeans != null) {
                            if (i.updateNumber!! > leftQuestionIdsBeans.updateNumber!!) {
                                i.isQuestionDetailUpdate = 1
                            }
                        }
                    }

                    WrongTiKuDBUtils.insertOrUpdateWrongIds(data as List<LeftQuestionIdsBean>)
                    val wdn = WrongDataNew(data, wrongData?.total ?: 1, wrongData?.pageNo ?: 1)
                    requestCallback.callbackSuccess(wdn)
                    AppMethodBeat.o(12862)
                }

                override fun onFailed(code: Int, msg: String?, httpMsg: String?) {
                    AppMethodBeat.i(12864)
                    requestCallback.callbackFail(code, msg, httpMsg, "获取错题库选中作业QuestionIds接口失败")
                    AppMethodBeat.o(12864)
                }
            })
        AppMethodBeat.o(12883)
    }

    /**
     * Pages through study works created from the start of the current term until now, 20 per page
     * starting at the given page. Each page is stored, and the method calls itself for the next
     * page. The callback receives success with null only after the last page.
     */
    override fun getWorkStudyHomeWorkList(
        start: Long,
        page: Int,
        requestCallback: RequestCallback<List<LeftWorkBean>>
    ) {
        AppMethodBeat.i(12884)
        val url: String =
            String.format("/api/v1/pub/t/%s/work/study", XhTchApplication.getXhApplication().userIdLong)
        HTTPRequest.of(url, HTTPRequest.RequestMethod.GET)
            .putParams("startTime", GetTimeUtil.getTermStart(System.currentTimeMillis()))
            .putParams("endTime", System.currentTimeMillis())
            .putParams("page", page)
            .putParams("pageSize", 20)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onFailed(code: Int, msg: String?, httpMsg: String?) {
                    AppMethodBeat.i(12863)
                    requestCallback.callbackFail(code, msg, httpMsg, "获取错题作业列表数据失败")
                    AppMethodBeat.o(12863)
                }

                override fun onSuccess(result: String?) {
                    AppMethodBeat.i(12867)
                    // Any parse failure yields a null bean. Nothing is then stored, totalPage
                    // counts as 0, and the chain ends with success instead of failure.
                    val bean = runCatching {
                        return@runCatching GsonHelper.getGson()
                            .fromJson<Bean>(result, object : TypeToken<Bean>() {}.type)
                    }.getOrNull()
                    val data = bean?.workList?.onEach {
                        // Study works are tagged with type 1 before storage, so they can be told
                        // apart from works stored by the incremental sync.
                        it.type = 1
                    }?.filter { !it.isSheetWork }
                    this@WrongTiKuModel.updateDBLeftWork(data ?: arrayListOf())
                    // Keep fetching pages until the last one has been stored
                    if ((bean?.totalPage ?: 0) > page + 1) {
                        this@WrongTiKuModel.getWorkStudyHomeWorkList(
                            start, page + 1, requestCallback
                        )
                    } else {
                        requestCallback.callbackSuccess(null)
                    }
                    AppMethodBeat.o(12867)
                }
            })
        AppMethodBeat.o(12884)
    }

    /**
     * Turns the server's replacement list into old-to-new relation records. Entries are indexed by
     * new question id, keeping the last one when ids repeat. Only entries whose new id appears in
     * the current rate list are kept. For example, an entry with old id A and new id B, where B is
     * in the list, yields a record with newQuestionId B, oldQuestionId A and showDialog 1.
     */
    private fun handleUpdatedQuestion(
        questionIds: Set<String>,
        topicCorrectDTOList: MutableList<UpdatedQuestionBean>?,
        requestUpdatedCallback: RequestCallback<List<OldNewQuestionRealationBean>>,
        leftQuestionIds: List<LeftQuestionIdsBean>?
    ) {
        AppMethodBeat.i(12885)
        var dbData: Map<String, UpdatedQuestionBean>
        val wrongData = HashMap<String, UpdatedQuestionBean>();
        val updatedByNewQuestionId = HashMap<String?, UpdatedQuestionBean>();
        val deleteOldWrongIds = mutableSetOf<String?>()
        if (topicCorrectDTOList != null) {
            for (item in topicCorrectDTOList) {
                updatedByNewQuestionId[item.newQuestionId] = item
                deleteOldWrongIds.add(item.questionId)
            }

        }

        if (leftQuestionIds != null) {
            for (item in leftQuestionIds) {
                if (updatedByNewQuestionId.containsKey(item.questionId)) {
                    wrongData[item.questionId] = updatedByNewQuestionId[item.questionId]!!
                }
            }
        }
        // Local rows are deleted for every old id in the replacement list, including ids whose new
        // question is absent from the rate list and so produces no relation record.
        WrongTiKuDBUtils.deletLeftQuestionIdsBeanInQuestionIds(deleteOldWrongIds)
        dbData = wrongData

        val datas = ArrayList<OldNewQuestionRealationBean>(dbData.size)
        for ((key, updatedQuestionBean) in dbData) {
            val oldNewQuestionRealation = OldNewQuestionRealationBean()
            oldNewQuestionRealation.newQuestionId = key
            oldNewQuestionRealation.oldQuestionId = updatedQuestionBean.questionId
            oldNewQuestionRealation.latestOldQuestionId = updatedQuestionBean.latestOldQuestionId
            oldNewQuestionRealation.workId = updatedQuestionBean.workId
            oldNewQuestionRealation.showDialog = 1
            datas.add(oldNewQuestionRealation)
        }
        // The records are saved before the query below, so the data sent to requestUpdatedCallback
        // already includes this response's replacements.
        DBUtils.saveOldNewQuestionBeans(datas)
        val updateData = DBUtils.getLastestData(null, questionIds)
        requestUpdatedCallback.callbackSuccess(updateData)
        AppMethodBeat.o(12885)
    }

    /**
     * Collects the ids whose full question body must be fetched: those with no stored body, and
     * those flagged as updated by the sync methods above.
     */
    override fun getNeedUpdateQuestionIds(queryIds: java.util.ArrayList<LeftQuestionIdsBean>): List<String> {
        AppMethodBeat.i(12886)
        val keys = ArrayList<String>()
        for (i in queryIds) {
            val bean = WrongTiKuDBUtils.queryQuestionBean(i.questionId)
            if (bean == null || 1 == i.isQuestionDetailUpdate) {
                keys.add(i.questionId!!)
            }
        }
        AppMethodBeat.o(12886)
        return keys
    }

    /**
     * Loads full question bodies for the given ids. A null or empty list reports success with null
     * and sends no request. Being offline or without a network reports failure before any request.
     * The relation map is passed through to parseQuestion unchanged.
     */
    fun getQuestionById(
        questionIds: MutableList<String>?,
        map: MutableMap<String, String>,
        callback: RequestCallback<List<QuestionBean>>?
    ) {
        AppMethodBeat.i(12887)
        val questionIdList = questionIds
        if (questionIdList != null && questionIdList.isNotEmpty()) {
            if (XhTchApplication.networkNotConnected() || XhTchApplication.isOffline()) {
                if (null != callback) {
                    callback.callbackFail("网络未连接")
                }
                AppMethodBeat.o(12887)
                return
            } else {
                val sid: Int = XhTchApplication.getXhApplication().schoolIdOfApp
                val userId: Long = XhTchApplication.getXhApplication().userIdLong
                HTTPRequest.of("/api/v4/pub/questions", HTTPRequest.RequestMethod.POST)
                    .putParams("questionIdList", questionIdList)
                    .putParams("schoolId", sid)
                    .putParams("userId", userId)
                    .sendRequest(object : HTTPRequest.ICallback {
                        override fun onSuccess(result: String?) {
                            AppMethodBeat.i(12868)
                            // An empty response body leaves the callback uncalled.
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    if (null != callback) {
                                        callback.callbackSuccess(this@WrongTiKuModel.parseQuestion(result!!, map))
                                    }
                                } catch (e: JSONException) {
                                    LogManager.getInstance().writeException("查询题目信息接口，接口返回成功，但解析异常", e)
                                    if (null != callback) {
                                        callback.callbackFail(
                                            "查询题目信息接口，接口返回成功，但解析异常：" + e
                                                .message + ",请将问题反馈给晨星老师"
                                        )
                                    }
                                    AppMethodBeat.o(12868)
                                    return
                                }
                            }
                            AppMethodBeat.o(12868)
                        }

                        override fun onFailed(code: Int, msg: String?, httpMsg: String?) {
                            AppMethodBeat.i(12870)
                            if (null != callback) {
                                callback.callbackFail(code, msg, httpMsg, "查询题目信息失败")
                            }
                            AppMethodBeat.o(12870)
                        }
                    })
                AppMethodBeat.o(12887)
                return
            }
        } else {
            if (null != callback) {
                callback.callbackSuccess(null)
            }
            AppMethodBeat.o(12887)
            return
        }
    }

    /**
     * Decrypts each returned question, skipping those that decrypt to null, and splits them into
     * parents and children by parent id. Each parent then gets its children attached. Only parents
     * are returned, so a child whose parent is not in the response is dropped. The relation map
     * goes from a parent id to a comma-separated string of child ids.
     */
    @Throws(JSONException::class)
    private fun parseQuestion(parse: String, relation: Map<String, String>): List<QuestionBean> {
        AppMethodBeat.i(12888)
        val questionBeans = CommonModel.parseQuestion(null, parse)
        val filterQuestions = ArrayList<QuestionBean>()
        val childTopics: MutableMap<String, MutableList<QuestionBean>> = LinkedHashMap()
        run {
            if (questionBeans.size > 0) {
                val filterChildTopicsToRemove: MutableMap<String, MutableList<QuestionBean>> = LinkedHashMap()

                for (parentTopic in questionBeans) {
                    val bean = TopicHelper.decryptTopic(parentTopic) ?: continue
                    // Both maps get an entry for a parent the first time any of its children
                    // appears. This keeps server order within each child list.
                    if (bean.haveParentId()) {
                        if (!filterChildTopicsToRemove.containsKey(bean.parentId)) {
                            filterChildTopicsToRemove[bean.parentId!!] = ArrayList()
                            childTopics[bean.parentId!!] = ArrayList()
                        }

                        // A child is also recorded as wanted when the relation value for its
                        // parent contains its id.
                        if (relation[bean.parentId]?.contains(bean.questionId) == true) {
                            filterChildTopicsToRemove[bean.parentId!!]?.add(bean)
                        }

                        childTopics[bean.parentId]?.add(bean)
                    } else {
                        filterQuestions.add(bean)
                    }
                }
                // Children listed in relation take precedence; otherwise all children are attached
                for (filterParentTopic in filterQuestions) {
                    // For example, parent P with children C1 and C2 and relation P to "C1" gets
                    // the child list [C1]. With no entry, or no match, in the relation, P gets
                    // [C1, C2]. A parent with no children keeps whatever child value it already
                    // had.
                    if (!filterChildTopicsToRemove.containsKey(filterParentTopic.questionId) || Utils.isListEmpty(
                            filterChildTopicsToRemove[filterParentTopic.questionId]
                        )
                    ) {
                        if (childTopics.containsKey(filterParentTopic.questionId)) {
                            filterParentTopic.child = childTopics[filterParentTopic.questionId]
                        }
                    } else {
                        filterParentTopic.child = filterChildTopicsToRemove[filterParentTopic.questionId]
                    }
                }
            }
        }

        // Gathers every id named in the relation, both parent keys and the split child values, to
        // look up the locally stored selection flags.
        val keys = relation.keys
        val values = relation.values

        val questionIds = arrayListOf<String>()
        questionIds.addAll(keys)
        for (value in values) {
            if (!TextUtils.isEmpty(value)) {
                val split = value.split(",")
                questionIds.addAll(split)
            }
        }
        val localQuestionBeans: MutableList<QuestionBean>? = DBUtils.queryQuestion(questionIds)
        val localMap: MutableMap<String, Boolean> = LinkedHashMap()
        if (localQuestionBeans != null) {
            for (bean in localQuestionBeans) {
                localMap[bean.questionId] = bean.isSelecting
            }
        }
        // Only returned parents have isSelecting set. A parent with no local row, or with a false
        // flag, ends up false.
        for (item in filterQuestions) {
            val boolean = localMap[item.questionId]
            item.isSelecting = boolean == true
        }
        AppMethodBeat.o(12888)
        return filterQuestions
    }

    /**
     * Shape of one study-work page response. The paging code reads only workList and totalPage.
     */
    data class Bean(
        var workList: List<LeftWorkBean>, var totalPage: Int,
        var page: Int, var total: Int
    ) {
        init {
            AppMethodBeat.i(12869)
            AppMethodBeat.o(12869)
        }
    }

}
