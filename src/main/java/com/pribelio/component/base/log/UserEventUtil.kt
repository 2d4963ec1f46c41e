package com.pribelio.component.base.log

import android.app.Application
import com.pribelio.component.base.utils.LogUtils

/**
 * Records what the user does (screens entered and left, steps of longer jobs) in the day's mixed
 * log file of LogManager, and in the system log. Nothing reaches the file before
 * [initUserEventTool] and LogManager.init have run.
 */
object UserEventUtil {

    private const val TAG = "UserEvent"

    @Volatile
    private var application: Application? = null

    @JvmStatic
    fun initUserEventTool(application: Application) {
        this.application = application
    }

    private fun record(tag: String?, msg: String?) {
        val text = if (tag.isNullOrEmpty()) msg else "【$tag】$msg"
        LogUtils.i(tag ?: TAG, msg)
        if (application != null) {
            LogManager.getInstance().writeMix(UserEventUtil::class.java, text)
        }
    }

    /** A user event, e.g. "进入MainActivity". */
    @JvmStatic
    fun customEvent(message: String?) = record(null, message)

    @JvmStatic
    fun customEvent(tag: String? = TAG, msg: String?) = record(tag, msg)

    @JvmStatic
    fun printEventLog(tag: String?, msg: String?) = record(tag, msg)

    /** A step of preloading a work's files. */
    @JvmStatic
    fun preLoadLog(tag: String? = null, msg: String?) = record(tag ?: "PreLoad", msg)
}
