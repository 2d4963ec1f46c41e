package com.pribelio.component.base.db

import android.os.FileObserver
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.utils.LogUtils
import java.io.File

/**
 * Watches a database file and records in the exception log when it is deleted or moved away
 * while the app uses it (the data would be lost without a trace otherwise). One observer a path.
 */
class XhDbFileObserver private constructor(private val path: String) :
    FileObserver(File(path), DELETE_SELF or MOVE_SELF) {

    override fun onEvent(event: Int, file: String?) {
        val what = if (event and DELETE_SELF != 0) "删除" else "移动"
        val msg = "数据库文件被$what：$path"
        LogUtils.e(TAG, msg)
        LogManager.getInstance().writeException(msg)
    }

    companion object {
        private const val TAG = "XhDbFileObserver"
        private val observers = HashMap<String, XhDbFileObserver>()

        @JvmStatic
        @Synchronized
        fun getInstance(path: String): XhDbFileObserver = observers.getOrPut(path) { XhDbFileObserver(path) }
    }
}
