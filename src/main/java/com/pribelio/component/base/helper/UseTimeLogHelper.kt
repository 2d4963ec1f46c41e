package com.pribelio.component.base.helper

import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.utils.LogUtils

/**
 * Logs the steps of a long job with the time they took, into the work's log file (LogManager)
 * when a work id is set and into the system log always. logTimeStart/logTimeEnd time the whole
 * job, logTimeSubStart/logTimeSubEnd a step inside it.
 */
class UseTimeLogHelper @JvmOverloads constructor(private val tag: String, private var workId: String? = null) {

    private var startTime = 0L
    private var subStartTime = 0L

    fun setWorkId(workId: String?) {
        this.workId = workId
    }

    fun log(msg: String?) {
        val text = "【$tag】$msg"
        LogUtils.i(tag, text)
        workId?.let { LogManager.getInstance().write(it, text) }
    }

    fun logTimeStart(msg: String?) {
        startTime = System.currentTimeMillis()
        subStartTime = startTime
        log(msg)
    }

    fun logTimeEnd(msg: String?) {
        log("$msg ==>>> 总计耗时 ${elapsed(startTime)}秒")
    }

    fun logTimeSubStart(msg: String?) {
        subStartTime = System.currentTimeMillis()
        log(msg)
    }

    fun logTimeSubEnd(msg: String?) {
        log("$msg ==>>> 耗时 ${elapsed(subStartTime)}秒")
    }

    private fun elapsed(from: Long): Double = (System.currentTimeMillis() - from) / 1000.0
}
