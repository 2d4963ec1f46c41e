package com.pribelio.component.base.utils

import android.util.Log

/**
 * 日志打印统一管理类. A tag is either a String or a Class (its simple name is used).
 * Messages longer than 3072 characters are logged in chunks of that size.
 */
object LogUtils {

    private const val DEFAULT_TAG = "LogUtils"
    private const val SEGMENT_SIZE = 3 * 1024

    private fun tagOf(tag: Any?): String = when (tag) {
        null -> DEFAULT_TAG
        is Class<*> -> tag.simpleName
        else -> tag.toString()
    }

    private fun print(priority: Int, tag: Any?, message: String?) {
        val t = tagOf(tag)
        var msg = message ?: "null"
        while (msg.length > SEGMENT_SIZE) {
            Log.println(priority, t, msg.substring(0, SEGMENT_SIZE))
            msg = msg.substring(SEGMENT_SIZE)
        }
        Log.println(priority, t, msg)
    }

    @JvmStatic fun d(message: String?) = print(Log.DEBUG, DEFAULT_TAG, message)
    @JvmStatic fun d(tag: Any?, message: String?) = print(Log.DEBUG, tag, message)

    @JvmStatic fun i(message: String?) = print(Log.INFO, DEFAULT_TAG, message)
    @JvmStatic fun i(tag: Any?, message: String?) = print(Log.INFO, tag, message)

    @JvmStatic fun w(message: String?) = print(Log.WARN, DEFAULT_TAG, message)
    @JvmStatic fun w(tag: Any?, message: String?) = print(Log.WARN, tag, message)

    @JvmStatic fun e(message: String?) = print(Log.ERROR, DEFAULT_TAG, message)
    @JvmStatic fun e(tag: Any?, message: String?) = print(Log.ERROR, tag, message)
    @JvmStatic fun e(tag: Any?, throwable: Throwable?) = print(Log.ERROR, tag, Log.getStackTraceString(throwable))
    @JvmStatic fun e(tag: Any?, message: String?, throwable: Throwable?) =
        print(Log.ERROR, tag, message + "\n" + Log.getStackTraceString(throwable))
}
