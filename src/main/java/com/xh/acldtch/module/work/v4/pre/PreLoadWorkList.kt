/*
 * Runs a singleton queue that preloads work data one entry at a time. start adds [workId,
 * workMode] entries, execute polls one, and getPreDownloadUrls requests that work's data-pack URL
 * map and passes it to PreLoad.start. Each completion path (empty reply, preload success or
 * failure, network failure) clears request and current, resets running and calls execute again, so
 * the queue drains itself. running, current and request are shared across these callbacks, while
 * taskStateMap records each workId's state so repeats are skipped. Setting isStop to true cancels
 * a pending request and requeues its entry; setting it to false resumes draining.
 */
package com.xh.acldtch.module.work.v4.pre

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.work.v4.bean.PreLoadState
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestOkHttpProxy
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.impl.HttpCallbackImpl
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * <pre>
 *     @desc   : 作业预加载队列
 *
 * </pre>
 */
class PreLoadWorkList private constructor() : LibBaseRequestModel() {

    companion object {
        val instance: PreLoadWorkList
            get() = Holder.instance

        /**
         * Each entry must hold exactly two items: a String workId at index 0 and an Int work mode
         * at index 1.
         */
        private const val ARRAY_SIZE = 2
    }

    /**
     * The nested object delays building the single instance until instance is first read, and JVM
     * class initialization builds it only once.
     */
    private object Holder {
        val instance = PreLoadWorkList()
    }

    private val tag = PreLoadWorkList::class.java.simpleName

    /**
     * True while an entry is being fetched or preloaded; start and the isStop setter check it so a
     * second chain is not launched.
     */
    internal val running = AtomicBoolean(false)
    /**
     * Keyed by workId; it outlives the queue, so finished works stay recorded.
     */
    internal val taskStateMap = ConcurrentHashMap<String, PreLoadState>()
    private val queue = LinkedBlockingQueue<Array<Any>>()

    /**
     * The entry now in progress, kept so that stopping can put it back in the queue.
     */
    internal var current: Array<Any>? = null
    internal var request: XHRequestOkHttpProxy? = null

    var isStop: Boolean = false
        set(value) {
            AppMethodBeat.i(11336)
            field = value
            if (value) {
                // Cancelling happens only while request is non-null, that is, during the URL
                // request; after onSuccess clears it, a preload already passed to PreLoad keeps
                // running.
                request?.let { req ->
                    req.cancel()
                    request = null
                    current?.let {
                        // put appends to the tail, so a stopped entry resumes after the entries
                        // already waiting.
                        queue.put(it)
                    }
                    current = null
                    running.set(false)
                }
            } else if (!running.get()) {
                execute()
            }
            AppMethodBeat.o(11336)
        }

    fun start(list: List<Array<Any>>) {
        AppMethodBeat.i(11340)
        addQueue(list)
        if (!running.get()) {
            execute()
        }
        AppMethodBeat.o(11340)
    }

    private fun addQueue(list: List<Array<Any>>) {
        AppMethodBeat.i(11344)
        list.forEach {
            // Malformed entries are dropped silently: arrayOf("w1", 2) is queued, but
            // arrayOf("w1", "2") is not.
            if (it.size == ARRAY_SIZE && it[0] is String && it[1] is Int) {
                val workId = it[0] as String
                val state = taskStateMap[workId]
                // Any state other than FAIL means the work is already queued, running or done, so
                // it is skipped; a failed work is queued again.
                if (state != null && state != PreLoadState.FAIL) {
                    return@forEach
                }
                taskStateMap[workId] = PreLoadState.PREPARE
                queue.put(it)
            }
        }
        AppMethodBeat.o(11344)
    }

    private fun execute() {
        AppMethodBeat.i(11346)
        // While stopped, nothing is polled; the queue keeps its entries until isStop is set to
        // false.
        if (isStop) {
            AppMethodBeat.o(11346)
            return
        }
        // poll returns null at once on an empty queue instead of blocking, which ends the chain.
        val entry = queue.poll()
        if (entry == null) {
            running.set(false)
            AppMethodBeat.o(11346)
            return
        }
        if (entry.size == ARRAY_SIZE && entry[0] is String && entry[1] is Int) {
            current = entry
            running.set(true)
            getPreDownloadUrls(entry[0] as String, entry[1] as Int)
        } else {
            // Skips an invalid entry and tries the next one.
            execute()
        }
        AppMethodBeat.o(11346)
    }

    /**
     * 作业预加载
     *
     * @param workId 作业id
     * @param workMode 作业模式
     */
    private fun getPreDownloadUrls(workId: String, workMode: Int) {
        AppMethodBeat.i(11347)
        taskStateMap[workId] = PreLoadState.RUNNING
        LogUtils.i(tag, "开始预下载 workId = $workId")
        val url = String.format("/api/v5/pub/t/works/%s/studentWorks/dataPackUrls", workId)
        // workMode goes as a query parameter, and the reply is read as a map from string keys to
        // lists of URLs.
        request = getRequest<Map<String, List<String>>>(HttpRequestMethod.GET, url).addParams("workMode", workMode).call(object : HttpCallbackImpl<Map<String, List<String>>>() {
            override fun onSuccess(t: Map<String, List<String>>?) {
                AppMethodBeat.i(11325)
                request = null
                // With no URLs to preload, it moves straight to the next entry without calling
                // PreLoad.
                if (t == null || t.isEmpty()) {
                    request = null
                    current = null
                    running.set(false)
                    execute()
                } else {
                    // The next entry starts only from this listener's callbacks, so preloads run
                    // one after another rather than in parallel.
                    PreLoad.start(2, false, t, object : IPreLoadListener {
                        override fun onProgress(progress: Int) {}

                        override fun onSuccess() {
                            AppMethodBeat.i(11337)
                            taskStateMap[workId] = PreLoadState.SUCCESS
                            request = null
                            current = null
                            running.set(false)
                            execute()
                            AppMethodBeat.o(11337)
                        }

                        override fun onFail(code: Int, msg: String) {
                            AppMethodBeat.i(11332)
                            taskStateMap[workId] = PreLoadState.FAIL
                            request = null
                            current = null
                            running.set(false)
                            execute()
                            AppMethodBeat.o(11332)
                        }

                    })
                }
                LogUtils.d(tag, "预处理成功，自动开始下一个")
                AppMethodBeat.o(11325)
            }

            // A failed URL request also advances the queue, so one bad work does not stall the
            // others.
            override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                AppMethodBeat.i(11329)
                LogUtils.e(tag, "网络请求失败，自动开始下一个")
                request = null
                current = null
                running.set(false)
                execute()
                AppMethodBeat.o(11329)
            }
        })
        AppMethodBeat.o(11347)
    }


}
