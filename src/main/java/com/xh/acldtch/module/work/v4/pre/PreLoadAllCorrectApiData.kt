/*
 * Preloads the all-correct poll data for a queue of works, one work at a time, and passes each
 * parsed page to AllCorrectApiParseResult.saveWork. start registers a listener, queues each valid
 * [workId, mode] pair as PREPARE, and launches execute on a new thread when no chain is running.
 * execute takes the next pair, reads the smaller of the two stored update times, and calls
 * getCorrectDataOfPoll, which requests page after page, keyed by lastUserId, until isStopPoll
 * reports the end. The success and failure callbacks record SUCCESS or FAIL, notify listeners and
 * call execute again, so running, current and request are shared between these callbacks and the
 * isStop setter. Setting isStop cancels the request and queues the current work again, and
 * clearing it resumes the queue.
 */
package com.xh.acldtch.module.work.v4.pre

import com.xh.acldlib.utils.text.TextUtils
import com.xh.acldtch.module.work.utils.AllCorrectApiParseResult
import com.xh.acldtch.module.work.v4.bean.PreLoadState
import com.xh.acldtch.module.work.widget.DBUtils
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestOkHttpProxy
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.impl.HttpCallbackImpl
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread

/**
 * 预处理作业总批接口数据
 *
 */
object PreLoadAllCorrectApiData : LibBaseRequestModel() {
    private const val TAG = "PreLoadAllCorrectApiData"
    /**
     * Every queued entry must hold exactly two elements, a String work id and then an Int mode.
     * addQueue, removeWorkPreLoad and execute all skip entries of any other shape.
     */
    private const val ARRAY_SIZE = 2

    /**
     * 停止时取消当前请求并把当前作业放回队列，恢复时继续执行队列
     */
    var isStop: Boolean = false
        set(value) {
            field = value
            if (value) {
                request?.cancel()

                current?.let {
                    // put appends at the tail, so the interrupted work runs again only after the
                    // works already waiting.
                    queue.put(it)
                }
                current = null
                running.set(false)
            } else {
                // Resume starts execute only if no chain holds running, and runs it on the
                // caller's thread, whereas start uses a new thread.
                if (running.compareAndSet(false, true)) execute()
            }
        }
    /**
     * Claimed with compareAndSet before each execute call, so a second start or resume while a
     * chain is active only adds to the queue.
     */
    private val running = AtomicBoolean(false)
    private val queue = LinkedBlockingQueue<Array<Any>>()
    private var current: Array<Any>? = null
    private var request: XHRequestOkHttpProxy? = null
    /**
     * Tracks each work id from PREPARE (queued) through RUNNING (polling) to SUCCESS or FAIL.
     * addQueue queues a work again only when it has no entry here or its entry is FAIL.
     */
    private val taskStateMap = ConcurrentHashMap<String, PreLoadState>()

    private var listeners: CopyOnWriteArrayList<IPreLoadApiListener>? = CopyOnWriteArrayList()
    /**
     * Holds the correctUpdateTime from the latest parsed page of the current work. It is cleared
     * when each work starts and when it succeeds.
     */
    private var updateTimeMap: MutableMap<String, Long>? = mutableMapOf()

    fun start(list: List<Array<Any>>, listener: IPreLoadApiListener) {
        addPreloadListener(listener)
        addQueue(list)
        if (running.compareAndSet(false, true)) {
            thread { execute() }
        }
    }

    fun addPreloadListener(listener: IPreLoadApiListener?) {
        if (listeners == null) {
            listeners = CopyOnWriteArrayList()
        }
        listener?.let {
            listeners?.add(it)
        }
    }

    fun removePreLoadListener(listener: IPreLoadApiListener?) {
        listener?.let {
            listeners?.remove(it)
        }
    }

    fun clearAllPreLoadListener() {
        listeners?.clear()
    }

    fun getWorkPreLoadState(workId: String): PreLoadState? {
        return taskStateMap[workId]
    }

    fun removeWorkPreLoad(workId: String) {
        val state = getWorkPreLoadState(workId)
        // 如果作业状态在“准备中”，说明还没有开始预处理，需要取消预处理
        if (state == null || state != PreLoadState.PREPARE) {
            LogUtils.d(TAG, "预处理作业没有在排队，不需要取消，workId：$workId")
            return
        }
        taskStateMap.remove(workId)
        val iterator = queue.iterator()
        while (iterator.hasNext()) {
            val array = iterator.next()
            if (array.size == ARRAY_SIZE && array[0] is String && array[1] is Int) {
                val data = array[0] as String
                if (TextUtils.equals(workId, data)) {
                    LogUtils.d(TAG, "需要取消正在排队的预处理作业，workId：$workId")
                    iterator.remove()
                    // Stops at the first entry with this id.
                    break
                }
            }
        }
    }

    private fun addQueue(list: List<Array<Any>>) {
        list.forEach {
            if (it.size == ARRAY_SIZE && it[0] is String && it[1] is Int) {
                val workId = it[0] as String
                val state = taskStateMap[workId]
                // Duplicate ids in one list are queued once: the first copy sets PREPARE, and the
                // later copies are skipped.
                if (state == null || state == PreLoadState.FAIL) {
                    taskStateMap[workId] = PreLoadState.PREPARE
                    queue.put(it)
                }
            }
        }

    }

    private fun execute() {
        if (isStop) {
            running.set(false)
            return
        }
        // poll returns null at once on an empty queue instead of waiting.
        val array = queue.poll()
        // An empty queue ends the chain: running is released and every listener gets
        // onPreLoadCompete.
        if (array == null) {
            running.set(false)
            LogUtils.d(TAG, "预处理作业总批预加载数据完成")
            listeners?.forEach { listener ->
                listener.onPreLoadCompete()
            }
            return
        }
        // 第一个arrays是作业id，第二个arrays是作业模式
        if (array.size == ARRAY_SIZE && array[0] is String && array[1] is Int) {
            current = array
            running.set(true)
            val workId = array[0] as String
            clearUpdateTimeOfMap()
            getCorrectDataOfPoll(getUpdateTime(workId), workId, array[1] as Int, 0)
        } else {
            // A malformed entry is dropped, and the next one is taken straight away.
            execute()
        }
    }

    private fun putUpdateTime(workId: String, updateTime: Long) {
        if (updateTimeMap == null) {
            updateTimeMap = mutableMapOf()
        }
        updateTimeMap?.put(getUpdateTimeKey(workId), updateTime)
    }

    private fun getUpdateTimeOfMap(workId: String): Long {
        return updateTimeMap?.get(getUpdateTimeKey(workId)) ?: 0L
    }

    private fun getUpdateTimeKey(workId: String): String {
        return workId
    }

    private fun clearUpdateTimeOfMap() {
        updateTimeMap?.clear()
    }

    private fun getUpdateTime(workId: String): Long {
        val work = DBUtils.queryWork(workId)
        if (work != null) {
            // Picks the earlier of the two times. For example, correct 500 and noCorrect 300 give
            // 300. Equal values give correctUpdateTime, and a work missing from DBUtils gives 0.
            return if (work.correctUpdateTime > work.noCorrectUpdateTime) {
                work.noCorrectUpdateTime
            } else {
                work.correctUpdateTime
            }
        }
        return 0L
    }

    /**
     * 主动拉取总批数据
     */
    private fun getCorrectDataOfPoll(updateTime: Long, workId: String, workMode: Int, lastUserId: Long) {
        taskStateMap[workId] = PreLoadState.RUNNING
        LogUtils.i(TAG, "开始预处理总批接口数据 workId = $workId")

        // A workMode of 2 selects the exam path, and any other value selects the works path. The
        // work id fills the %s.
        val method = if (workMode == 2) {
            "/api/v5/pub/t/exam/%s/correct/poll"
        } else {
            "/api/v5/pub/t/works/%s/correct/poll"
        }
        val requestUrl = String.format(method, workId)
        request = getRequest(HttpRequestMethod.GET, requestUrl)
                .addParams("workId", workId)
                .addParams("serverTime", updateTime)
                .addParams("type", 1)
                .addParams("correctState", 1)
                .addParams("lastUserId", lastUserId)
                .setTimeout(60 * 1000L)
                .call(object : HttpCallbackImpl<String>(false) {
                    override fun onSuccess(t: String?) {
                    }

                    override fun onSuccessData(result: String?) {
                        // This is 0 on a work's first page, because execute cleared the map. On
                        // later pages it is the correctUpdateTime of the previous page.
                        val updateTimeOfMap = getUpdateTimeOfMap(workId)
                        val parseBean = AllCorrectApiParseResult.parse(
                                updateTimeOfMap,
                                workId,
                                mutableListOf(),
                                result,
                                true
                        )
                        // A null parse result restarts paging from lastUserId 0 if polling
                        // continues.
                        val localLastUserId: Long = if (parseBean == null) {
                            0
                        } else {
                            parseBean.lastUserId
                        }
                        parseBean?.let { putUpdateTime(workId, it.correctUpdateTime) }
                        AllCorrectApiParseResult.saveWork(parseBean, localLastUserId, true)
                        request = null
                        // 判断是否获取完全部的未批阅信息
                        if (!AllCorrectApiParseResult.isStopPoll(parseBean)) {
                            LogUtils.d(TAG, "预处理接口数据未拉取完，继续轮询接口数据 workId：$workId")
                            // The next page keeps the original serverTime but sends the lastUserId
                            // from this page.
                            getCorrectDataOfPoll(updateTime, workId, workMode, localLastUserId)
                        } else {
                            // current is cleared before running is released, so a later stop does
                            // not queue a finished work again.
                            current = null
                            taskStateMap[workId] = PreLoadState.SUCCESS
                            clearUpdateTimeOfMap()
                            listeners?.forEach { listener ->
                                listener.onPreLoadResult(workId, PreLoadState.SUCCESS)
                            }
                            LogUtils.d(TAG, "预处理成功，自动开始下一个")
                            // running is released and then claimed again at once, so the next work
                            // starts from this callback unless a resume claimed it first.
                            running.set(false)
                            if (running.compareAndSet(false, true)) execute()
                        }
                    }

                    override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                        // FAIL lets a later start queue this work again. The queue then moves on
                        // to the next work.
                        taskStateMap[workId] = PreLoadState.FAIL
                        listeners?.forEach { listener ->
                            listener.onPreLoadResult(workId, PreLoadState.FAIL)
                        }
                        val errorMsg = "code：$code，msg：$msg，httpMsg：$httpMsg"
                        LogUtils.e(TAG, "预处理接口请求失败，自动开始下一个，$errorMsg")
                        request = null
                        current = null
                        running.set(false)
                        if (running.compareAndSet(false, true)) execute()
                    }
                })
    }
}
