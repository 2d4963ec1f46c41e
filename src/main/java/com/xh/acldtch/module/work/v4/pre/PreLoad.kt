/*
 * Preloads the files for a batch of work keys, each with a list of URLs, and reports the result to
 * a listener. Each call drops non-URL entries and queues every key whose state is new or FAIL in a
 * shared priority queue. Two worker threads drain that queue: they download a key's URLs into a
 * directory for that key, then convert the files with FileToHwUtils and save the handwriting they
 * yield. Per-key progress lives in taskStateMap (PREPARE, RUNNING, SUCCESS or FAIL), which
 * checkState polls every 500 ms until all keys finish, it times out or the stop flag changes.
 */
package com.xh.acldtch.module.work.v4.pre

import android.content.Intent
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.work.v4.bean.PreLoadState
import com.xh.acldtch.module.work.v4.dao.HandwritingDaoImp
import com.zalnerex.provider.utils.JsonUtil
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.component.base.log.UserEventUtil
import com.pribelio.component.base.utils.FileUtils
import com.pribelio.widget.ftp.api.ApiFtp
import com.pribelio.widget.ftp.api.callback.BatchDownloadCallback
import com.pribelio.widget.ftp.api.callback.ErrorInfo
import com.pribelio.widget.ftp.api.callback.SingleDownloadCallback
import com.pribelio.widget.ftp.service.FTPService
import com.pribelio.widget.question.api.IHandwriting
import com.pribelio.widget.question.utils.FileToHwUtils
import com.pribelio.widget.question.utils.IUnzipCallback
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.PriorityBlockingQueue
import kotlin.concurrent.thread

/**
 * 预加载
 */
object PreLoad {

    /**
     * Each startTask call starts this many new workers, even if workers from an earlier call are
     * still draining the queue.
     */
    private const val MAX_THREAD = 2
    private const val REFRESH_INTERVAL = 500L
    /**
     * Ten minutes in milliseconds, counted from the start of polling in checkState.
     */
    private const val TIME_OUT = 10 * 60 * 1000
    /**
     * Shared by every call and thread, and keyed by getKey. No entry is ever removed here, so a
     * later call reuses any state that is already recorded.
     */
    private val taskStateMap = ConcurrentHashMap<String, PreLoadState>()
    private var priorityQueueOne = PriorityBlockingQueue(11, PreLoadComparator())
    @Volatile
    private var isStop = false

    /**
     * checkState compares the flag with the value it saw when it began. Any change, in either
     * direction, ends polling with onSuccess.
     */
    fun stop(isStop : Boolean) {
        PreLoad.isStop = isStop
        ApiFtp.getInstance().download.setStop(isStop)
    }

    /**
     * 记录事件日志
     */
    internal fun eventLog(msg : String) {
        UserEventUtil.preLoadLog(null, "PreLoad：$msg")
    }

    /**
     * 记录事件耗时
     */
    private fun eventLogTime(msg : String) {
        UserEventUtil.preLoadLog("FileToHwUtils——useTime", msg)
    }

    /**
     * 记录 map
     */
    private fun mapToLog(urlMap : Map<String, List<String>>?) {
        val msg = "需要预先加载(${urlMap?.size ?: 0})个作业" +
                "\n原数据如下:\n${GsonHelper.toJsonExt(urlMap)}"
        eventLog(msg)
    }

    /**
     * 启动预加载
     * priority 优先级
     * async 是否开启异步线程 true 异步，false = 同步
     */
    fun start(priority : Int, async : Boolean, urlMap : Map<String, List<String>>?, listener : IPreLoadListener?) {
        // A null or empty map reports success at once, without starting FTPService or any thread.
        eventLog("启动预加载")
        if (urlMap.isNullOrEmpty()) {
            listener?.onSuccess()
            return
        }
        // The service is started only when there is a current activity; otherwise this step is
        // skipped.
        XhTchApplication.getXhApplication().currentActivity?.let {
            it.startService(Intent(it, FTPService::class.java))
        }
        // When async is false, the caller blocks for the whole polling loop, up to ten minutes,
        // whenever a listener is given.
        if (async) {
            thread {
                startTask(priority, urlMap, listener)
            }
        } else {
            startTask(priority, urlMap, listener)
        }
    }

    /**
     * 验证数据 只验证 url
     */
    private fun getVerifyData(urlMap : Map<String, List<String>>?) : MutableMap<String, List<String>> {
        // Every key is kept even if all its entries fail FileUtils.isUrl. Such a key ends up with
        // an empty list, which addQueue marks SUCCESS.
        val verifyUrlMap = mutableMapOf<String, List<String>>()
        // 只需 url 的值
        urlMap?.forEach {
            val urlList = mutableListOf<String>()
            it.value?.forEach { url ->
                if (FileUtils.isUrl(url)) {
                    urlList.add(url)
                }
            }
            verifyUrlMap[it.key] = urlList
        }
        return verifyUrlMap
    }

    /**
     * 开始任务
     */
    internal fun startTask(priority : Int, map : Map<String, List<String>>?, listener : IPreLoadListener?) {
        // 记录耗时
        val timeStart = System.currentTimeMillis()
        eventLog("预处理开始-->")
        // From here on, keys are built from the filtered URL count, not the count the caller
        // passed.
        val urlMap = getVerifyData(map)
        // 加入队列
        addQueue(priority, urlMap)
        // 需要下载的文件数量
        eventLog("需要下载的文件数量=>${urlMap.values.sumBy { it.size }}")
        // 启动线程
        for (index in 0 until MAX_THREAD) {
            // Each worker exits as soon as it finds the queue empty, so it does not wait for later
            // additions.
            thread {
                execute()
            }
        }
        // 检测状态
        checkState(urlMap, listener, timeStart)
    }

    /**
     * 加入优先级队列
     */
    private fun addQueue(priority : Int, urlMap : Map<String, List<String>>) {
        urlMap.forEach {
            val workKey = it.key
            val urls = it.value
            // Because the key includes the URL count, "w1" with 3 URLs ("w1_3") and "w1" with 2
            // URLs ("w1_2") are tracked as separate tasks.
            val key = getKey(workKey, urls.size)
            if (urls.isEmpty()) {
                // 空 urls 直接标记成功
                taskStateMap[key] = PreLoadState.SUCCESS
                return@forEach
            }
            val state = taskStateMap[key]
            // A key that is PREPARE, RUNNING or SUCCESS is not queued again; checkState simply
            // waits on its existing state.
            if (state == null
                || state == PreLoadState.FAIL) {
                taskStateMap[key] = PreLoadState.PREPARE
                // The bean gets its own copy of the URL list, so later changes to the caller's
                // list do not affect it.
                priorityQueueOne.put(PreLoadBean(workKey, urls.toMutableList(), System.currentTimeMillis()))
            }
        }
    }

    /**
     * 检测队列状态
     */
    private fun checkState(urlMap : Map<String, List<String>>, listener : IPreLoadListener?, time : Long) {
        // 回调null
        if (listener == null) {
            // Without a listener there is no polling, so startTask returns right after starting
            // the workers.
            return
        }
        // 空 urls 回调成功
        if (urlMap.isEmpty()) {
            listener.onSuccess()
            return
        }
        val stop = isStop
        // 记录耗时
        val timeStart = System.currentTimeMillis()
        while (true) {
            // 外部停止，回调成功
            if (isStop != stop) {
                listener.onSuccess()
                break
            }
            // 超时跳出循环
            if (System.currentTimeMillis() - timeStart > TIME_OUT) {
                eventLog("预处理结束-->预处理超时，请重试 总耗时：${System.currentTimeMillis() - time}")
                listener.onFail(0, "预处理超时，请重试")
                break
            }
            // 成功数量
            var success = 0
            // 失败数量
            var fail = 0
            // urlMap 数量
            val max = urlMap.size
            // 判断任务状态
            urlMap.forEach {
                val workKey = it.key
                val urls = it.value
                val key = getKey(workKey, urls.size)
                when (taskStateMap[key]) {
                    PreLoadState.SUCCESS -> success += 1
                    PreLoadState.FAIL -> fail += 1
                    null -> {
                        eventLog("检查状态的时候，发现未加入队列中的数据 key = $key")
                    }
                    else -> {
                    }
                }
            }
            val current = success + fail
            // 预加载完成
            if (current == max) {
                if (fail <= 0) {
                    eventLogTime("预处理结束-->预处理成功 总耗时：${System.currentTimeMillis() - time}")
                    listener.onSuccess()
                } else {
                    eventLog("预处理结束-->预处理失败，成功${success}，失败${fail}，请重试")
                    listener.onFail(1, "预处理失败，成功${success}，失败${fail}，请重试")
                }
                break
            } else {
                // 防止因多线程带来的隐患
                if (current > max) {
                    eventLogTime("预处理结束-->预处理成功 出现了多线程安全的问题，总耗时：${System.currentTimeMillis() - time} ")
                    if (fail <= 0) {
                        listener.onSuccess()
                    } else {
                        listener.onFail(2, "预处理失败，成功${success}，失败${fail}，请重试")
                    }
                    break
                }
                // Integer percentage: 1 of 3 keys finished gives 1 * 100 / 3 = 33.
                val progress = current * 100 / max
                listener.onProgress(progress)
                eventLog("onProgress($current/$max,success($success),fail($fail))")
            }
            Thread.sleep(REFRESH_INTERVAL)
        }
    }

    /**
     * 启动任务
     */
    internal fun execute() {
        while (true) {
            // poll does not block; a null result means the queue is empty and ends this worker.
            val data = priorityQueueOne.poll()
            if (data == null) {
                break
            }
            val state = taskStateMap[getKey(data.workKey, data.urls.size)]
            // If another worker already marked this key RUNNING, the bean is dropped without
            // downloading.
            if (state != PreLoadState.RUNNING) {
                // 开始下载
                download(data.workKey, data.urls)
            }
        }
    }

    /**
     * 下载文件
     */
    private fun download(workKey : String, urls : List<String>) {
        eventLog("download workKey=$workKey urls=>${urls.joinToString()}")
        val key = getKey(workKey, urls.size)
        // The key is marked RUNNING before the download starts, so other workers and checkState
        // see it as in progress until a callback sets its final state.
        taskStateMap[key] = PreLoadState.RUNNING
        // 去重
        val hashSet = urls.toHashSet()
        if (hashSet.isNotEmpty()) {
            val singleCallback: SingleDownloadCallback = object : SingleDownloadCallback() {
                override fun onFailed(url: String, errorInfo: ErrorInfo) {
                    super.onFailed(url, errorInfo)
                    eventLog("下载失败($url) errorInfo:$errorInfo")
                }
            }
            ApiFtp.getInstance().download.execute(hashSet, FileUtils.getInstance()
                .getXHDefaultDownloadFileDir(workKey), true,
                object : BatchDownloadCallback(singleCallback) {
                    override fun onComplete(success: Map<String, String>?, failed: Map<String, ErrorInfo>?) {
                        // The key fails if any URL fails or if nothing succeeded; otherwise the
                        // url-to-path map from the downloader is handed on to unzipFile.
                        if (!success.isNullOrEmpty()
                                && failed.isNullOrEmpty()) {
                            eventLog("下载成功($workKey)")
                            unzipFile(workKey, urls, success)
                        } else {
                            eventLog("下载失败($workKey)")
                            taskStateMap[key] = PreLoadState.FAIL
                        }
                    }
                })
        }
    }

    /**
     * 解压
     */
    internal fun unzipFile(workKey : String, urls : List<String>, map : Map<String, String?>) {
        eventLog("开始解压($workKey)")
        val key = getKey(workKey, urls.size)
        FileToHwUtils.convert(urls, object : IUnzipCallback {
            override fun needUnzip(url: String): Boolean {
                // URLs already recorded in UnzipHistory are not unzipped again.
                return !UnzipHistory.isUnzip(url)
            }

            override fun getPathByUrl(url: String): String? {
                // The local file path comes from the download result map; a URL missing from that
                // map yields null.
                return map[url]
            }

            override fun onProgress(handwritingList: List<IHandwriting>) {
                // Each batch of handwriting is saved as soon as the converter reports it, not once
                // at the end.
                HandwritingDaoImp.saveHandwriting(handwritingList)
            }

            override fun onUnzipSuccess(url: String) {
                UnzipHistory.addHistory(url)
            }

            // Only this callback sets the final state after a successful download, so checkState
            // waits until the converter calls it.
            override fun onComplete(isSuccess: Boolean) {
                if (isSuccess) {
                    eventLog("解压完成($key)")
                    taskStateMap[key] = PreLoadState.SUCCESS
                } else {
                    taskStateMap[key] = PreLoadState.FAIL
                    eventLog("${key}----解压失败：${taskStateMap[key]}-----url:${JsonUtil.objToJson(urls)}")
                }
            }
        })
    }

    /**
     * 获取 Key
     */
    private fun getKey(workKey : String, urlSize : Int) : String {
        // For example, workKey "abc" with 2 URLs gives "abc_2".
        return "${workKey}_${urlSize}"
    }
}
