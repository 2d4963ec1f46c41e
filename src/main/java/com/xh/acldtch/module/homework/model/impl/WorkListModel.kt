/*
 * Loads, caches and changes a teacher's homework and exam list, with local database tables
 * standing in for the server when the device is offline. onRefresh and onLoadMore run on the Task
 * executor and choose between requestData (network) and getLocalWorkList (database). requestData
 * writes server pages into the database and then always answers through getLocalWorkList, so
 * callers receive the stored view rather than the raw response. getLocalWorkList holds the paging
 * cursor in minCreateTime and sets loaded, which onUpdate needs before it will fetch incremental
 * changes. The remaining methods send single open, close, delete or pin requests and pass the
 * server reply or a fixed failure message to the callback.
 */
package com.xh.acldtch.module.homework.model.impl

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.base.Task
import com.xh.acldlib.http.HTTPRequest
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.ServerKeyUtil
import com.xh.acldlib.utils.Utils
import com.xh.acldlib.utils.text.TextUtils
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.eventbus.TopicChangeEvent
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.homework.bean.HomeWorkListResponse
import com.xh.acldtch.module.homework.model.IWorkListModel
import com.xh.acldtch.module.work.bean.TopicChangeBean
import com.xh.acldtch.module.work.bean.WorkInfoClassBean
import com.xh.acldtch.module.work.model.impl.WorkClassInfoModelImpl
import com.xh.acldtch.module.work.widget.DBUtils
import com.xh.xhcore.common.util.XHSPUtil
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.manager.MMKVCacheManager
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.impl.HttpCallbackImpl
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Locale

open class WorkListModel : LibBaseRequestModel(), IWorkListModel {
    /**
     * Becomes true after the first getLocalWorkList call and never resets; until then onUpdate
     * returns without touching the callback.
     */
    private var loaded = false
    /**
     * Create-time cursor for offline paging. Refresh sets it to two weeks before now, and each
     * load-more moves it to the oldest non-pinned item returned.
     */
    private var minCreateTime: Long = 0

    /**
     * PUTs the timing open time for one work and passes the raw response body, or a fixed failure
     * message, to the callback. Nothing is written to the local database.
     */
    override fun updateOpenWorkTime(workId: String, timingOpenTime: Long, callback: RequestCallback<String?>) {
        AppMethodBeat.i(8596)
        val url = String.format("/v3/t/works/%s/update/timing", workId)
        HTTPRequest.of(url, HTTPRequest.RequestMethod.PUT)
            .putParams("workId", workId)
            .putParams("timingOpenTime", timingOpenTime)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(response: String?) {
                    AppMethodBeat.i(8571)
                    callback.callbackSuccess(response)
                    AppMethodBeat.o(8571)
                }

                override fun onFailed(code: Int, requestCode: String?, msg: String?) {
                    AppMethodBeat.i(8572)
                    callback.callbackFail(code, requestCode, msg, "更新作业开启时间失败")
                    AppMethodBeat.o(8572)
                }
            })
        AppMethodBeat.o(8596)
    }

    override fun onRefresh(callback: RequestCallback<List<HomeWorkListBean>?>) {
        AppMethodBeat.i(8600)
        // The choice runs on a background executor because both branches may query the database
        // synchronously.
        Task.getInstance().executor {
            AppMethodBeat.i(8677)
            if (XhTchApplication.isOffline()) {
                // A refresh while offline serves only what is already stored locally, starting
                // from the two-week window in getLocalWorkList.
                getLocalWorkList(true, callback)
            } else {
                requestData(true, callback)
            }
            AppMethodBeat.o(8677)
        }
        AppMethodBeat.o(8600)
    }

    override fun onLoadMore(callback: RequestCallback<List<HomeWorkListBean>?>) {
        AppMethodBeat.i(8604)
        // The connectivity check here is networkNotConnected, while onRefresh uses isOffline. Each
        // branch still ends in getLocalWorkList, through requestData when online.
        Task.getInstance().executor {
            AppMethodBeat.i(8679)
            //没有网络
            if (XhTchApplication.networkNotConnected()) {
                getLocalWorkList(false, callback)
            } else {
                //有网络的时候
                requestData(false, callback)
            }
            AppMethodBeat.o(8679)
        }
        AppMethodBeat.o(8604)
    }

    override fun onUpdate(callback: RequestCallback<List<HomeWorkListBean>?>) {
        AppMethodBeat.i(8607)
        // Without a completed first load there is nothing to diff against, so the call ends
        // silently and the callback is never invoked.
        if (!loaded) {
            AppMethodBeat.o(8607)
            return
        }
        // The newest stored update times for type 1 (works) and type 2 (exams) are the server's
        // diff baseline. If both are zero or less the tables hold nothing to update, and the
        // method again returns without a callback.
        val workUpdateTime = DBUtils.queryMaxWorkUpdateTime(1)
        val examUpdateTime = DBUtils.queryMaxWorkUpdateTime(2)
        if (workUpdateTime <= 0 && examUpdateTime <= 0)
        {
            AppMethodBeat.o(8607)
            return
        }
        val teacherId: Long = XhTchApplication.getXhApplication().userIdLong
        HTTPRequest.of("/api/v4/pub/t/works/incrment/full", HTTPRequest.RequestMethod.GET)
            .putParams("teacherId", teacherId)
            .putParams("workUpdateTime", workUpdateTime)
            .putParams("examUpdateTime", examUpdateTime)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(res: String?) {
                    AppMethodBeat.i(8599)
                    // Unlike requestData, this result is not saved to the database or re-read from
                    // it. The caller gets the merged raw list, which may be null when the response
                    // or both lists are null.
                    val response =
                        Gson().fromJson(res, HomeWorkListResponse::class.java)
                    // A null response resets the stored server time to 0 rather than leaving the
                    // previous value.
                    ServerKeyUtil.setServerTime(if (response != null) response.serverTime else 0)
                    var tempWorkList = if (response == null) null else response!!.list
                    val tempExamList = if (response == null) null else response!!.exams
                    // Exams are merged into the work list. A new list is created when the server
                    // sent exams but no works.
                    if (!tempExamList.isNullOrEmpty()) {
                        if (tempWorkList == null) {
                            tempWorkList = ArrayList()
                        }
                        // 合并两个List
                        tempWorkList!!.addAll(tempExamList)
                    }
                    callback.callbackSuccess(tempWorkList)
                    AppMethodBeat.o(8599)
                }

                override fun onFailed(code: Int, requestCode: String?, msg: String?) {
                    AppMethodBeat.i(8603)
                    callback.callbackFail(code, requestCode, msg, "更新失败")
                    AppMethodBeat.o(8603)
                }
            })
        AppMethodBeat.o(8607)
    }

    /**
     * Returns the total last saved by requestData from paginate.allNum. That value is 0 when the
     * response or its paginate block was missing.
     */
    override fun getWorkCount(): Int {
        AppMethodBeat.i(8609)
        val workCount = XHSPUtil.getInt("KEY_WORK_COUNT")
        AppMethodBeat.o(8609)
        return workCount
    }

    override fun getWorkId(workName: String): String {
        AppMethodBeat.i(8610)
        val workId = DBUtils.getWorkId(workName)
        AppMethodBeat.o(8610)
        return workId
    }

    /**
     * isRefresh chooses the cursor passed to the database query: now minus 1209600000 ms (14 days
     * × 86,400,000 ms) on refresh, or the stored minCreateTime on load-more.
     */
    private fun getLocalWorkList(
        isRefresh: Boolean, callback: RequestCallback<List<HomeWorkListBean>?>
    ) {
        AppMethodBeat.i(8628)
        // 两周前
        var time = System.currentTimeMillis() - 1209600000L
        val workLists = DBUtils.queryWorkListsOfPage(
            isRefresh,
            if (isRefresh) time else minCreateTime
        )
        // Pinned items (topState 1) are left out of the cursor so they cannot pull it backwards.
        // Example: non-pinned createTimes 500 and 300 plus a pinned 100 give a new cursor of 300.
        // An empty or null page keeps the old cursor.
        if (!isRefresh) {
            val homeWorkListBeans = workLists?.filter {
                it.topState != 1
            }
            val workCreateTime = homeWorkListBeans?.minByOrNull { it.createTime }?.createTime
            time = workCreateTime ?: minCreateTime
        }
        minCreateTime = time
        // The callback runs before loaded is set, so onUpdate calls made from inside the callback
        // still see loaded as false on the first load.
        callback.callbackSuccess(workLists)
        loaded = true
        AppMethodBeat.o(8628)
    }

    /**
     * Refresh asks the server from 0, meaning from the start. Load-more sends the oldest stored
     * create time for type 1 as the page boundary.
     */
    private fun getWorkTime(isRefresh: Boolean): Long {
        AppMethodBeat.i(8631)
        val time: Long = if (isRefresh) 0 else DBUtils.queryMinWorkCreateTime(1)
        AppMethodBeat.o(8631)
        return time
    }

    /**
     * Same as getWorkTime, but uses the type-2 rows for the exam cursor.
     */
    private fun getExamTime(isRefresh: Boolean): Long {
        AppMethodBeat.i(8633)
        val time: Long = if (isRefresh) 0 else DBUtils.queryMinWorkCreateTime(2)
        AppMethodBeat.o(8633)
        return time
    }

    private fun requestData(isRefresh: Boolean, callback: RequestCallback<List<HomeWorkListBean>?>) {
        AppMethodBeat.i(8637)
        // The cached permission flag chooses between the v6 and v5 full-list endpoints; both take
        // the same parameters.
        val canCzlWork = MMKVCacheManager.getBoolean("CONFIG_CZL_PERMISSION", false)
        val url = if (canCzlWork) "/api/v6/pub/t/works/full" else
            "/api/v5/pub/t/works/full"
        val userId: Long = XhTchApplication.getXhApplication().userIdLong
        HTTPRequest.of(url, HTTPRequest.RequestMethod.GET)
            .putParams("workTime", getWorkTime(isRefresh)) //作业：最早创建时间
            .putParams("examTime", getExamTime(isRefresh)) //考试
            .putParams("limit", Constants.HOME_WORK_PAGE_SIZE)
            .putParams(
                "teacherId",
                userId
            )
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(res: String?) {
                    AppMethodBeat.i(8727)
                    val response = Gson().fromJson(res, HomeWorkListResponse::class.java)
                    // The total is saved on every successful reply, so a reply with no paginate
                    // block overwrites the earlier count with 0.
                    var count = 0
                    if (response != null) {
                        if (response.paginate != null) {
                            count = response.paginate.allNum
                        }
                    }
                    XHSPUtil.put("KEY_WORK_COUNT", count)
                    ServerKeyUtil.setServerTime(if (response != null) response.serverTime else 0)
                    // 作业的列表
                    var tempWorkList = if (response == null) null else response!!.list
                    // 考试的列表
                    val tempExamList = if (response == null) null else response!!.exams
                    // Clearing both tables on refresh means only the first server page plus later
                    // load-more pages remain stored. Rows that the server no longer returns are
                    // gone after a refresh.
                    if (isRefresh) {
                        //刷新时候先清空
                        DBUtil.getHomeWorkListBeanService().deleteAll()
                        DBUtil.getWorkInfoClassService().deleteAll()
                    }
                    // Exams are appended after works in one list so that one insertOrUpdate stores
                    // both.
                    if (!Utils.isListEmpty(tempExamList)) {
                        if (tempWorkList == null) {
                            tempWorkList = ArrayList()
                        }
                        if (tempExamList != null) {
                            tempWorkList!!.addAll(tempExamList)
                        }
                    }
                    if (!Utils.isListEmpty(tempWorkList)) {
                        // 数据考试和作业的数据库
                        DBUtil.getHomeWorkListBeanService().insertOrUpdate(tempWorkList)
                        LogUtils.d(
                            "作业列表==>",
                            "更新本地作业数据库数据 --> " + if (tempExamList == null) null else tempExamList?.size
                        )
                        // The LinkedHashSet drops duplicate workIds but keeps first-seen order for
                        // saveWorkClassData.
                        val workIds: MutableSet<String> = LinkedHashSet()
                        val workInfoClassBeans = ArrayList<WorkInfoClassBean>()
                        if (tempWorkList != null) {
                            for (homeWorkListBean in tempWorkList) {
                                val works: String = homeWorkListBean.workId
                                workIds.add(works)
                                if (homeWorkListBean.scanWorkInfoClassListDTOList == null) {
                                    continue
                                }
                                for (workInfoClassBean in homeWorkListBean.scanWorkInfoClassListDTOList) {
                                    // Each nested class record is given its parent's workId before
                                    // saving, so the class rows can be linked back to the work
                                    // after they are flattened.
                                    workInfoClassBean.workId = works
                                    workInfoClassBeans.add(workInfoClassBean)
                                }
                            }
                        }
                        WorkClassInfoModelImpl().saveWorkClassData(workIds, workInfoClassBeans)
                    }
                    // The reply goes through the database read even on success, so minCreateTime
                    // and loaded are updated the same way online and offline.
                    getLocalWorkList(isRefresh, callback)
                    AppMethodBeat.o(8727)
                }

                // A failed request neither clears the tables nor sets loaded, and the cursor stays
                // unchanged.
                override fun onFailed(code: Int, requestCode: String?, msg: String?) {
                    AppMethodBeat.i(8732)
                    callback.callbackFail(code, requestCode, msg, "加载失败")
                    AppMethodBeat.o(8732)
                }
            })
        AppMethodBeat.o(8637)
    }

    override fun deleteWork(workId: String, callback: RequestCallback<String?>) {
        AppMethodBeat.i(8643)
        val userId: Long = XhTchApplication.getXhApplication().userIdLong
        // The teacher id and the work id both go into the path; the work id is also sent as a
        // parameter.
        val url = String.format(Locale.getDefault(), "/api/v3/pub/t/%s/works/%s/", userId, workId)
        HTTPRequest.of(url, HTTPRequest.RequestMethod.DELETE)
            .putParams("workId", workId)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(response: String?) {
                    AppMethodBeat.i(8578)
                    // Local rows are removed only after the server confirms. If none match the
                    // workId, nothing is deleted locally but success is still reported. The
                    // response body itself is ignored.
                    val workLists = DBUtils.queryWorkListsForWorkId(workId)
                    if (workLists != null && workLists.size > 0) {
                        DBUtil.getHomeWorkListBeanService().delete(workLists)
                    }
                    callback.callbackSuccess("删除成功!")
                    AppMethodBeat.o(8578)
                }

                override fun onFailed(code: Int, requestCode: String?, msg: String?) {
                    AppMethodBeat.i(8579)
                    callback.callbackFail(code, requestCode, msg, "删除作业失败")
                    AppMethodBeat.o(8579)
                }
            })
        AppMethodBeat.o(8643)
    }

    override fun openWork(workId: String, callback: RequestCallback<String?>) {
        AppMethodBeat.i(8646)
        updateWorkState(true, workId, callback)
        AppMethodBeat.o(8646)
    }

    override fun closeWork(workId: String, callback: RequestCallback<String?>) {
        AppMethodBeat.i(8647)
        updateWorkState(false, workId, callback)
        AppMethodBeat.o(8647)
    }

    /**
     * Guards against overlapping open or close requests. A second call while one is pending
     * returns at once and its callback is never invoked. Both onSuccess and onFailed clear the
     * flag.
     */
    private var isRequestByUpdateWorkState = false
    private fun updateWorkState(
        isOpen: Boolean,
        workId: String,
        callback: RequestCallback<String?>
    ) {
        AppMethodBeat.i(8652)
        if (isRequestByUpdateWorkState) {
            AppMethodBeat.o(8652)
            return
        }
        isRequestByUpdateWorkState = true
        LogManager.getInstance().write(workId, if (isOpen) "准备开启作业" else "准备关闭作业")
        // The state is coded as 1 for open and 2 for close, and the same value is sent in the
        // query string and as the open parameter.
        val url = String.format(
            Locale.getDefault(),
            "/v2/t/works/%s/openState/?open=%d",
            workId,
            if (isOpen) 1 else 2
        )
        HTTPRequest.of(url,HTTPRequest.RequestMethod.PUT)
            .putParams("open", if (isOpen) 1 else 2)
            .putParams("wid", workId)
            .sendRequest(object : HTTPRequest.ICallback{
            override fun onSuccess(response: String?) {
                AppMethodBeat.i(8581)
                LogManager.getInstance()
                    .write(workId, if (isOpen) "开启作业成功" else "关闭作业成功")
                // Runs before the callback, so any TopicChangeEvent is already posted when the
                // caller hears of success.
                parseTopicChanged(isOpen, response)
                callback.callbackSuccess(if (isOpen) "作业已开启" else "作业已关闭")
                isRequestByUpdateWorkState = false
                AppMethodBeat.o(8581)
            }

            override fun onFailed(code: Int, requestCode: String?, msg: String?) {
                AppMethodBeat.i(8584)
                // msg holds an escaped JSON body, and this matches the escaped quotes around code
                // followed by 1204. That case gets a fixed retry-later message without the code,
                // and every other failure keeps the code and request code.
                if (!TextUtils.isEmpty(msg) && msg!!.contains("\\\"code\\\":1204,")){
                    callback.callbackFail("手速太快，请稍候重试")
                } else {
                    callback.callbackFail(
                        code,
                        requestCode,
                        msg,
                        if (isOpen) "作业开启失败" else "作业关闭失败"
                    )
                }
                isRequestByUpdateWorkState = false;
                AppMethodBeat.o(8584)
            }
        })
        AppMethodBeat.o(8652)
    }

    /**
     * Only a successful open with a non-empty body is parsed. A body that fails to parse is logged
     * and ignored, and no event is posted without a non-empty newContentUrl.
     */
    private fun parseTopicChanged(open: Boolean, str: String?) {
        AppMethodBeat.i(8656)
        if (!open || TextUtils.isEmpty(str)) {
            AppMethodBeat.o(8656)
            return
        }
        // The pretty-printing and HTML-escaping settings affect only serialization, not this
        // fromJson call.
        val mGson = GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create()
        var topicChangeBean: TopicChangeBean? = null
        try {
            topicChangeBean = mGson.fromJson(
                str,
                TopicChangeBean::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (topicChangeBean != null && !TextUtils.isEmpty(topicChangeBean.newContentUrl)) {
            val updateStateEvent = TopicChangeEvent(
                topicChangeBean.workId,
                topicChangeBean.newContentUrl
            )
            EventBus.getDefault().post(updateStateEvent)
        }
        AppMethodBeat.o(8656)
    }

    /**
     * A sponsor cancels by examId on the st path, and anyone else exits by workId on the qt path.
     * The teacher id is sent both in the query string and as a parameter.
     */
    override fun cancelOrExitExam(isSponser: Boolean, examId: String, workId: String, callback: RequestCallback<String?>) {
        AppMethodBeat.i(8664)
        val userId: Long = XhTchApplication.getXhApplication().userIdLong
        val url = if (isSponser) String.format(Locale.getDefault(), "/api/v5/pub/t/exams/%s/st?teacherId=%s", examId, userId) else String.format(Locale.getDefault(), "/api/v5/pub/t/exams/%s/qt?teacherId=%s", workId, userId)
        HTTPRequest.of(url, HTTPRequest.RequestMethod.PATCH)
            .putParams("teacherId", userId)
            .sendRequest(object : HTTPRequest.ICallback {
            override fun onSuccess(response: String?) {
                AppMethodBeat.i(8649)
                callback.callbackSuccess(response)
                AppMethodBeat.o(8649)
            }

            override fun onFailed(code: Int, requestCode: String?, msg: String?) {
                AppMethodBeat.i(8650)
                callback.callbackFail(code, requestCode, msg, if (isSponser) "取消考试失败" else "退出考试失败")
                AppMethodBeat.o(8650)
            }
        })
        AppMethodBeat.o(8664)
    }

    override fun deleteExam(examId: String, callback: RequestCallback<String?>) {
        AppMethodBeat.i(8666)
        val userId: Long = XhTchApplication.getXhApplication().userIdLong
        // The teacher id travels only in the query string; no body parameters are added.
        val url = String.format(Locale.getDefault(), "/api/v4/pub/t/exams/%s/dt?teacherId=%s", examId, userId)
        HTTPRequest.of(url, HTTPRequest.RequestMethod.PATCH)
            .sendRequest(object : HTTPRequest.ICallback {
            override fun onSuccess(response: String?) {
                AppMethodBeat.i(8580)
                callback.callbackSuccess(response)
                AppMethodBeat.o(8580)
            }

            override fun onFailed(code: Int, requestCode: String?, msg: String?) {
                AppMethodBeat.i(8583)
                callback.callbackFail(code, requestCode, msg, "删除考试作业失败")
                AppMethodBeat.o(8583)
            }
        })
        AppMethodBeat.o(8666)
    }

    override fun changeExamTopState(workId: String, topState: Int, callback: RequestCallback<String?>) {
        AppMethodBeat.i(8669)
        val url = String.format(Locale.getDefault(), "/api/v4/pub/t/exams/%s/top?topState=%s", workId, topState)
        HTTPRequest.of(url, HTTPRequest.RequestMethod.PATCH)
            .sendRequest(object : HTTPRequest.ICallback {
            override fun onSuccess(response: String?) {
                AppMethodBeat.i(8696)
                callback.callbackSuccess(response)
                AppMethodBeat.o(8696)
            }

            override fun onFailed(code: Int, requestCode: String?, msg: String?) {
                AppMethodBeat.i(8698)
                // topState 1 is treated as pinning, and any other value gets the unpin failure
                // text.
                val errorMsg = if (topState == 1) "设置置顶失败" else "取消置顶失败"
                callback.callbackFail(code, requestCode, msg, errorMsg)
                AppMethodBeat.o(8698)
            }
        })
        AppMethodBeat.o(8669)
    }

    /**
     * Unlike the other calls, this one goes through the base class's getRequest client. Its
     * onFailure passes msg before requestCode, so the arguments are reordered to match
     * callbackFail.
     */
    override fun changeNormalWorkTopState(workId: String, topState: Int, callback: RequestCallback<String?>) {
        AppMethodBeat.i(8672)
        val url = String.format("/api/v1/pub/t/work/%s/top?topState=%s", workId, topState)
        getRequest(HttpRequestMethod.PATCH, url)
            .addParams("topState", topState)
            .call(object : HttpCallbackImpl<String>() {
                override fun onSuccess(t: String) {
                    AppMethodBeat.i(8585)
                    callback.callbackSuccess(t)
                    AppMethodBeat.o(8585)
                }

                override fun onFailure(code: Int, msg: String?, requestCode: String?) {
                    AppMethodBeat.i(8587)
                    callback.callbackFail(code, requestCode, msg, "修改作业置顶状态失败")
                    AppMethodBeat.o(8587)
                }
            })
        AppMethodBeat.o(8672)
    }

    override fun changeExamOpenSate(examId: String, isOpen: Boolean, attendType: Int, callback: RequestCallback<String?>) {
        AppMethodBeat.i(8674)
        val userId: Long = XhTchApplication.getXhApplication().userIdLong
        // The exam fields go out together in one Params object through setParams instead of one
        // putParams call per field.
        val params: Params = Params()
        params.attendType = attendType
        params.openAttend = isOpen
        params.teacherId = userId
        params.examId = examId
        HTTPRequest.of(
            "/api/v5/pub/t/exam/attend/switch",
            HTTPRequest.RequestMethod.PUT
        )
            .setParams(params)
            .sendRequest(object : HTTPRequest.ICallback {
            override fun onSuccess(response: String?) {
                AppMethodBeat.i(8586)
                callback.callbackSuccess(response)
                AppMethodBeat.o(8586)
            }

            override fun onFailed(code: Int, requestCode: String?, msg: String?) {
                AppMethodBeat.i(8588)
                callback.callbackFail(code, requestCode, msg, "更换报名失败")
                AppMethodBeat.o(8588)
            }
        })
        AppMethodBeat.o(8674)
    }

    /**
     * Answers from the local database only, with no network request.
     */
    override fun hasWork(): Boolean {
        AppMethodBeat.i(8675)
        val hasWork = DBUtils.hasWork()
        AppMethodBeat.o(8675)
        return hasWork
    }

    /**
     * Request body for the exam attendance switch. openAttend defaults to true and examId to
     * empty, but changeExamOpenSate sets every field before sending.
     */
    private class Params() {
        var examId: String = ""
        var teacherId: Long = 0
        var attendType = 0
        var openAttend: Boolean = true
    }

}
