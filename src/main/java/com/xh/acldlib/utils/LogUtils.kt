/*
 * Sends log messages to XHLog. Debug, info and JSON output only appear when the compile-time DEBUG
 * flag is set, while error output always goes through. Long debug text is printed in fixed-size
 * pieces, and JSON is pretty-printed inside a framed block. The Class overloads use the class's
 * simple name as the tag. Two separate timers in the object's fields measure elapsed seconds:
 * printProcess measures the gap since its own last call, and endTime measures from the last
 * startTime call.
 */
package com.xh.acldlib.utils

import com.xh.xhcore.common.util.XHLog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 日志打印统一管理类
 **/
object LogUtils {

    /**
     * The header-body join and the later split both use this separator, so they always agree.
     */
    private val LINE_SEPARATOR = System.getProperty("line.separator")
    private const val DEBUG = false

    /**
     * An empty tag or message prints nothing.
     */
    fun d(tag: String, message: String) {
        if (DEBUG) {
            var msg = message
            if (tag.isEmpty() || msg.isEmpty()) {
                return
            }
            // With this 3072-character limit, a 7000-character message prints as 3072, then 3072,
            // then the remaining 856 characters.
            val segmentSize = 3 * 1024.toLong()
            val length: Long = msg.length.toLong()
            if (length <= segmentSize) {// 长度小于等于限制直接打印
                XHLog.d(tag, msg)
            } else {
                while (msg.length > segmentSize) {// 循环分段打印日志
                    val logContent: String = msg.substring(0, segmentSize.toInt())
                    msg = msg.substring(segmentSize.toInt())
                    XHLog.d(tag, logContent)
                }
                XHLog.d(tag, msg)// 打印剩余日志
            }
        }
    }

    fun i(tag: String, msg: String) {
        if (DEBUG) {
            XHLog.i(tag, msg)
        }
    }

    /**
     * Unlike d and i, this skips the DEBUG check, so errors are always logged.
     */
    fun e(tag: String, msg: String) {
        XHLog.e(tag, msg)
    }

    fun d(clazz: Class<*>, msg: String) {
        d(clazz.simpleName, msg)
    }

    fun i(clazz: Class<*>, msg: String) {
        i(clazz.simpleName, msg)
    }

    fun e(clazz: Class<*>, msg: String) {
        e(clazz.simpleName, msg)
    }

    /**
     * An exception with no message logs an empty string.
     */
    fun e(clazz: Class<*>, e: Exception) {
        e(clazz.simpleName, e.message ?: "")
    }

    fun json(clazz: Class<*>, headString: String?, msg: String) {
        if (DEBUG) {
            printJson(clazz.simpleName, msg, headString ?: "")
        }
    }

    /**
     * Text starting with { or [ is parsed and re-serialized with four-space indentation. A parse
     * failure, or any other text, falls back to the raw message unchanged.
     */
    private fun printJson(tag: String, msg: String, headString: String) {
        var message: String
        message = try {
            if (msg.startsWith("{")) {
                val jsonObject = JSONObject(msg)
                jsonObject.toString(4)
            } else if (msg.startsWith("[")) {
                val jsonArray = JSONArray(msg)
                jsonArray.toString(4)
            } else {
                msg
            }
        } catch (e: JSONException) {
            msg
        }
        printLine(tag, true)
        // The header is always the first row, so a null header passed to json gives a blank first
        // row.
        message = "$headString$LINE_SEPARATOR$message"
        // Each row is logged separately with a leading bar, framed by the top and bottom lines
        // from printLine.
        val lines = message.split(LINE_SEPARATOR).toTypedArray()
        for (line in lines) {
            XHLog.d(tag, "║ $line")
        }
        printLine(tag, false)
    }

    private fun printLine(tag: String, isTop: Boolean) {
        if (isTop) {
            XHLog.d(tag, "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        } else {
            XHLog.d(tag, "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        }
    }

    /**
     * Zero means printProcess has not run yet. Example: calls at 1000 ms and then 3500 ms put 2.5
     * seconds into the second call's tag.
     */
    private var intervalTime : Long = 0 //记录上一次log打印时间，统计时间间隔
    fun printProcess(process : String) {
        val currentTime = System.currentTimeMillis()
        if(intervalTime > 0) {
            // The interval goes into the tag, not the message, and is routed through i, so nothing
            // appears unless DEBUG is set.
            i("应用业务执行流程,间隔${((currentTime - intervalTime)) / 1000.0}秒", process)
        } else {
            i("应用业务执行流程",process)
        }
        intervalTime = currentTime
    }

    /**
     * Both endTime overloads share this value. Without a prior startTime it stays 0, and the
     * elapsed figure becomes the whole current epoch time.
     */
    private var time = 0L
    fun startTime() {
        time = System.currentTimeMillis()
    }
    fun endTime(message: String) {
        val msg = "$message ==>>> 耗时 ${((System.currentTimeMillis() - time)) / 1000.0}秒"
        // This uses println instead of XHLog, so DEBUG has no effect on it.
        println(msg)
    }
    fun endTime(tag: String, message: String) {
        val msg = "【$tag】$message ==>>> 耗时 ${((System.currentTimeMillis() - time)) / 1000.0}秒"
        println(msg)
    }
}
