/*
 * Fetches all handwriting records for a set of work keys from the server and stores them, with
 * their version tags, in the local database. A call goes from start to startAsync, which collects
 * the private start flow and reports the outcome to the listener. That flow reads the tags already
 * stored for each key and posts them with the keys. It then resolves each returned bean's content,
 * downloading it when needed, and saves the whole batch before emitting it once. Separate entry
 * points persist data after a submit succeeds and move stored notes to a new question id.
 */
package com.xh.acldtch.helper

import com.google.gson.reflect.TypeToken
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.greendao.WorkKeyVersionTagBeanDao
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.work.v4.bean.HandwritingBean
import com.xh.acldtch.module.work.v4.bean.WorkKeyVersionTagBean
import com.xh.acldtch.module.work.v4.dao.HandwritingDaoImp
import com.xh.acldtch.module.work.v4.pre.IPreLoadListener
import com.xh.acldtch.module.work.widget.DataUtils
import com.xh.questiontype.coroutine.ThreadPlugins
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.component.base.helper.UseTimeLogHelper
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.callback.IHttpApiRequest
import com.pribelio.http.exception.XhNetException
import com.pribelio.http.extension.catchXhNetTip
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList

/**
 * 全量获取笔记数据
 */
object HandWriteNewLoadTchHelper {

    /**
     * The async path returns at once, while the sync path blocks the calling thread until the load
     * finishes and the listener has been told.
     */
    @JvmStatic
    fun start(async: Boolean, workId: String?, workKeyList: List<String>, listener: IPreLoadListener) {
        if (async) {
            startAsync(workId, workKeyList, listener)
        } else {
            startSync(workId, workKeyList, listener)
        }
    }

    /**
     * The listener is called on an IO thread, not the caller's. The inner flow emits once on
     * success, so onSuccess fires once per load.
     */
    @JvmStatic
    fun startAsync(workId: String?, workKeyList: List<String>, listener: IPreLoadListener): Job = ThreadPlugins.qtScope.launch(Dispatchers.IO) {
        start(workId, workKeyList)
                .onEach {
                    listener.onSuccess()
                }.catch {
                    if (it is XhNetException) {
                        val code: Int = it.failBean.code
                        // The message falls back from the server's msg to the HTTP message, and
                        // then to an empty string.
                        val msg: String = it.failBean.msg ?: it.failBean.httpMsg ?: ""
                        listener.onFail(code, msg)
                    } else {
                        listener.onFail(0, "获取数据失败")
                    }
                }.collect()
    }

    @JvmStatic
    fun startSync(workId: String?, workKeyList: List<String>, listener: IPreLoadListener) = runBlocking {
        startAsync(workId, workKeyList, listener).join()
    }

    /**
     * The returned flow is cold, so the request and database work only run when it is collected.
     * The start-time log, however, is written at call time.
     */
    private fun start(workId: String?, workKeyList: List<String>): Flow<List<HandwritingBean>> {
        val helper = UseTimeLogHelper("HandWriteNewLoadTchHelper", workId)
        helper.logTimeStart("start-> workId=$workId,workKeyList=${GsonHelper.toJsonExt(workKeyList)}")
        return flow {
            val list = arrayListOf<String>().apply {
                // The workId is put first unless it is already listed, so workId "w1" with keys
                // ["a"] gives ["w1","a"], and with keys ["a","w1"] the list stays ["a","w1"].
                if (!workId.isNullOrEmpty() && !workKeyList.contains(workId)) {
                    add(workId)
                }
                addAll(workKeyList)
            }
            helper.log("实际拉去的workKeyList=${GsonHelper.toJsonExt(list)}")
            helper.logTimeSubStart("读取本地已有的版本号")
            val allWorkKyVersion = readWorkKyVersion(list)
            helper.logTimeSubEnd("读取本地已有的版本号 结束")

            val req = Req(list.map {
                // A key with no stored tags gets an empty list rather than null.
                val tags = allWorkKyVersion.filter { item -> item.workKey == it }.map { item -> item.versionTag }
                ReqItem(it, tags)
            })
            helper.logTimeSubStart("开始请求接口  参数=$req")
            // The merged flatMapMerge stages may run content downloads concurrently, so beans can
            // reach the saved list in a different order than the server returned them.
            Model.getData(req)
                    .onEach { data ->
                        helper.logTimeSubEnd("数据请求成功 数量>${data.size} 结束")
                    }.flatMapMerge { result ->
                        result.asFlow()
                    }.flatMapMerge { bean ->
                        handleData(bean, helper)
                    }.toList().apply {
                        // toList suspends until every bean is resolved. A failed download
                        // therefore ends the flow before anything is saved or emitted.
                        helper.logTimeSubStart("处理完成，开始存入数据库")
                        saveHandwritingBean(this, workId ?: "")
                        helper.logTimeSubEnd("存入数据库 结束")
                        helper.logTimeEnd("拉取任务 结束")
                        emit(this)
                    }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * A bean is passed through unchanged if it already has a background URL and both dimensions,
     * or if it has no content URL. Otherwise its content is downloaded and stored on the same bean
     * instance.
     */
    private fun handleData(bean: HandwritingBean, logHelper: UseTimeLogHelper) = if (!bean.handwritingBgUrl.isNullOrEmpty() && bean.contentWidth != null && bean.contentHeight != null) {
        // 直接就有宽高数据，不需要读去笔记内容（即使没有url）
        flowOf(bean)
    } else {
        val contentUrl = bean.contentUrl
        if (contentUrl.isNullOrEmpty()) {
            // 直接取出本地数据，不存在请求
            flowOf(bean)
        } else {
            // 获取网络数据
            logHelper.logTimeSubStart("读取远程笔记数据：$contentUrl")
            Model.readTxtFromNet(contentUrl).map { s ->
                logHelper.logTimeSubEnd("读取远程笔记数据成功：${s} >>")
                bean.content = s
                bean
            }
        }
    }

    /**
     * In pressure mode no stored tags are read, so every key is requested with an empty tag list.
     */
    private fun readWorkKyVersion(workKeyList: List<String>): List<WorkKeyVersionTagBean> = if (HandWriteNewSubmitTchHelper.isPressure) {
        emptyList()
    } else {
        DBUtil.getWorkKeyVersionTagService().queryBuilder().where(WorkKeyVersionTagBeanDao.Properties.WorkKey.`in`(workKeyList)).list()
    }

    /**
     * 提交成功后解除占用
     */
    @JvmStatic
    fun handleSubmitSuccessAfter(result: HandWriteNewSubmitTchHelper.Result?, workId: String?) {
        // A null result means there is nothing to persist or clean up.
        if (result == null) {
            return
        }
        // The temporary data is deleted only after the save returns. If the save throws,
        // deleteTemp is skipped and the error is swallowed.
        runIo { //直接存数据库
            saveHandwritingBean(result.allLocalSaveData, workId ?: "")
            // 提交成功， 删除数据
            result.deleteTemp()
        }
    }

    /**
     * Runs fire-and-forget on the RxJava IO scheduler. onErrorComplete drops any exception, so
     * callers never learn whether the block failed.
     */
    private fun runIo(block: () -> Unit) {
        Completable.fromAction(block)
                .onErrorComplete()
                .subscribeOn(Schedulers.io())
                .subscribe()
    }


    /**
     * 存数据库
     */
    @JvmStatic
    private fun saveHandwritingBean(list: List<HandwritingBean>, workId: String) {
        // An empty list writes neither handwriting rows nor tag rows.
        if (list.isEmpty()) {
            return
        }
        // 更新当前作业的版本标记
        val workKeyVersionTagBeans = arrayListOf<WorkKeyVersionTagBean>()
        // One tag row is built for each distinct workKey plus versionTag pair, from the first bean
        // in that group. For example, five beans with key "a" and tag "v2" produce a single row.
        list.groupBy { it.workKey + it.versionTag }.forEach { (_, list) ->
            val handwritingBean = list.firstOrNull() ?: return@forEach
            val bean = WorkKeyVersionTagBean()
            bean.workId = workId
            bean.workKey = handwritingBean.workKey
            bean.versionTag = handwritingBean.versionTag
            workKeyVersionTagBeans.add(bean)
        }
        // The handwriting rows are written before the tag rows.
        DBUtil.getHandwritingService().insertOrUpdate(list)
        DBUtil.getWorkKeyVersionTagService().insertOrUpdate(workKeyVersionTagBeans)
    }

    /**
     * 将笔记的答题ID替换为新的ID
     */
    @JvmStatic
    fun replace(workId: String, questionId: String, newQuestionId: String) {
        // Only notes that belong to this work's student works and the old question id are
        // reassigned.
        val studentWorkList = DataUtils.queryStudentWorks(workId)
        if (studentWorkList.isNullOrEmpty()) {
            return
        }
        val studentWorkIdList = studentWorkList.map { it.studentWorkId }
        val handwritingBeanList = HandwritingDaoImp.queryHandwriting(questionId, studentWorkIdList.toSet())
        // A null query result leaves the database untouched.
        if (handwritingBeanList != null) {
            handwritingBeanList.forEach { it.questionId = newQuestionId }
            DBUtil.getHandwritingService().insertOrUpdate(handwritingBeanList)
        }
    }

    object Model : LibBaseRequestModel() {

        /**
         * 读取txt数据内容
         */
        fun readTxtFromNet(url: String): Flow<String> {
            // The URL is used as given for a GET, and the body is read as a String type.
            val request: IHttpApiRequest = getRequest(HttpRequestMethod.GET, url).setServerType("")
            val type = object : TypeToken<String>() {}.type
            return flow<String> { emit(ApiRequestHelper.sendAsSuspend(request, type)) }
                    .catchXhNetTip("读取笔记地址失败")
        }

        /**
         * 获取笔记数据
         */
        fun getData(req: Req): Flow<List<HandwritingBean>> {
            // The path embeds the current user's id, and the request object is attached as the
            // POST parameters.
            val request: IHttpApiRequest = getRequest(HttpRequestMethod.POST, "/api/v2/pub/s/${XhTchApplication.getXhApplication().userIdLong}/handwriting/pack")
                    .setParams(req)
            val type = object : TypeToken<Res>() {}.type
            return flow<Res> { emit(ApiRequestHelper.sendAsSuspend(request, type)) }
                    .catchXhNetTip("获取笔记数据失败")
                    .map { it.dataPackContentList ?: arrayListOf() }
        }
    }

    data class Req(val handWritingPackDtoList: List<ReqItem>)

    /**
     * tags is nullable here, but start always supplies a list.
     */
    data class ReqItem(val workKey: String, val tags: List<String>?)

    data class Res(val dataPackContentList: List<HandwritingBean>? = null)
}
