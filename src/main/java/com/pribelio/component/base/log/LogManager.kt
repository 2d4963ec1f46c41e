/*
 * Callers on any thread hand text to write and its variants, which stamp it with the app version
 * and time and put it on a queue. A single background thread at a time drains the queue and
 * appends each entry to a file chosen by its key: the mixed-log key gives a new file each day, the
 * exception key one shared file, and any other key a file per work id named after the work. The
 * companion holds separate stopwatch helpers that only print to standard output and share two
 * timestamps across all callers.
 */
package com.pribelio.component.base.log

import android.os.Environment
import android.text.TextUtils
import com.pribelio.component.base.BaseApplication
import com.pribelio.component.base.utils.PackageInfoUtil
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue

/**
 * Used as the file key; fileNameOf appends today's date to it, so mixed entries start a new file
 * each day.
 */
private const val KEY_MIX = "混用日志_"   //每天每个人只存储一次
private const val KEY_EXCEPTION = "异常日志"   //异常日志

/**
 * Description : 用于写入日志. Entries are written to text files under
 * XHLocalLog/<schoolId>/<userId>/ on external storage, one file per work id, by a background
 * thread. Nothing is written before [init] has set the directory.
 */
class LogManager private constructor() {

    /**
     * content is already fully formatted when queued, so the writer thread only picks the file and
     * appends.
     */
    private class Entry(val fileKey: String, val content: String)

    /**
     * Unbounded; filled by write on caller threads and emptied only by the writer thread.
     */
    private val mQueue = LinkedBlockingQueue<Entry>()

    /**
     * Guarded by synchronized(this) together with the queue-empty check, so at most one writer
     * thread drains the queue at a time.
     */
    @Volatile
    private var isWriting: Boolean = false

    /**
     * Caches each work id's name, an empty one included, so getWorkName runs once per key; only
     * touched inside the synchronized writeToFile.
     */
    private val workNames = HashMap<String, String>()

    /**
     * Volatile because init sets it on a caller thread while the writer thread reads it.
     */
    @Volatile
    private var dirPath: String? = null

    /**
     * Sets the log directory to XHLocalLog/<schoolId>/<userSysId> on external storage; writes are
     * dropped while storage is not mounted.
     */
    fun init(userSysId: Long, schoolId: Int) {
        // When storage is not mounted dirPath stays null and every write is dropped at its first
        // check.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return
        }
        val sdFile = Environment.getExternalStorageDirectory() ?: return
        val fileDir = File(sdFile, "XHLocalLog" + File.separator + schoolId + File.separator + userSysId)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        dirPath = fileDir.absolutePath
    }

    /** The directory set by [init], or null before it. */
    fun getDirPath(): String? = dirPath

    /** 自定义日志写入，每天一个文件 */
    fun writeMix(clazz: Class<out Any>, content: String?) {
        if (TextUtils.isEmpty(content)) {
            return
        }
        write(KEY_MIX, clazz.name + "__" + content)
    }

    fun writeException(clazz: Class<out Any>, methodName: String, content: String?, exception: Throwable?) {
        if (TextUtils.isEmpty(content)) {
            return
        }
        write(KEY_EXCEPTION, clazz.name + "__" + methodName + "__" + content + "__" + exception?.message)
    }

    fun writeException(describe: String?, exception: Throwable?) {
        if (TextUtils.isEmpty(describe)) {
            return
        }
        write(KEY_EXCEPTION, describe + "：" + exception?.message)
    }

    fun writeException(message: String?) {
        if (TextUtils.isEmpty(message)) {
            return
        }
        write(KEY_EXCEPTION, message)
    }

    /** 自定义日志写入，每一项各占一行（CRLF【key】 --> 【value】），空表写作"空" */
    fun write(workId: String?, describe: String?, listInfo: Map<String, String>?) {
        if (TextUtils.isEmpty(workId) || TextUtils.isEmpty(describe)) {
            return
        }
        val list = if (listInfo.isNullOrEmpty()) "空"
        else listInfo.entries.joinToString("") { "\r\n【" + it.key + "】 --> 【" + it.value + "】" }
        write(workId, describe + list)
    }

    /**
     * 自定义日志写入. The entry is "【version】 time -->>> describe" and two CRLFs; it goes to
     * "<workId>(<work name>).txt".
     */
    fun write(workId: String?, describe: String?) {
        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(workId) || TextUtils.isEmpty(describe)) {
            return
        }
        // Time and version are taken here on the caller's thread, so an entry shows when it was
        // logged, not when it reached the file.
        mQueue.offer(Entry(workId!!, "【" + versionName() + "】 " + getTime("yyyy年MM月dd日HH时mm分ss秒") + " -->>> " + describe + "\r\n\r\n"))
        // An entry is queued before this check, so a running writer picks it up even when no new
        // thread starts.
        synchronized(this) {
            if (isWriting) return
            isWriting = true
        }
        Thread {
            while (true) {
                val entry = mQueue.poll()
                if (entry == null) {
                    synchronized(this) {
                        // Re-checks under the lock write uses: an entry offered after poll
                        // returned null is either seen here, so the loop continues, or its write
                        // call finds isWriting false and starts a new thread.
                        if (mQueue.isEmpty()) {
                            isWriting = false
                            return@Thread
                        }
                    }
                    continue
                }
                writeToFile(entry)
            }
        }.start()
    }

    /**
     * Any failure gives an empty version, so the entry is still written, with an empty 【】 prefix.
     */
    private fun versionName(): String = try {
        BaseApplication.application.let { PackageInfoUtil.getVersionName(it.packageName, it) }
    } catch (e: Exception) {
        ""
    }

    private fun getTime(format: String): String =
        SimpleDateFormat(format, Locale.SIMPLIFIED_CHINESE).format(Date(System.currentTimeMillis()))

    /** The file a work id's entries go to, e.g. "A1(X).txt" for work "A1" named "X". */
    private fun fileNameOf(key: String): String = when (key) {
        KEY_MIX -> KEY_MIX + getTime("yyyy年MM月dd日") + ".txt"
        KEY_EXCEPTION -> "$KEY_EXCEPTION.txt"
        else -> {
            // A null name or a failed lookup gives "", e.g. work "A1" then goes to "A1().txt".
            val name = workNames.getOrPut(key) {
                try {
                    BaseApplication.application.getWorkName(key) ?: ""
                } catch (e: Exception) {
                    ""
                }
            }
            String.format("%s(%s).txt", key, name)
        }
    }

    @Synchronized
    private fun writeToFile(entry: Entry) {
        val dir = dirPath ?: return
        try {
            val folder = File(dir)
            if (!folder.exists()) {
                folder.mkdirs()
            }
            // true opens in append mode, so entries pile up in the file rather than replacing it.
            FileOutputStream(File(folder, fileNameOf(entry.fileKey)), true).use {
                it.write(entry.content.toByteArray(Charsets.UTF_8))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private val INSTANCE = LogManager()

        @get:JvmName("instance")
        val instance: LogManager
            get() = INSTANCE

        fun getInstance(): LogManager = INSTANCE

        /**
         * time1 is reset after every outDiff call, so it measures steps. time2 is only set by
         * startTime, so endTime reports a running total.
         */
        private var time1: Long = 0
        private var time2: Long = 0

        /**
         * Must run before outDiff; while time1 is still 0 the first difference counts from the
         * epoch.
         */
        fun initTime() {
            time1 = System.currentTimeMillis()
        }

        fun outDiff(message: String) {
            val now = System.currentTimeMillis()
            // For example 1500 ms since the last mark prints "msg ==>>> 1.5秒".
            println("$message ==>>> ${(now - time1).toDouble() / 1000}秒")
            time1 = now
        }

        fun outDiff(tag: String, message: String) {
            val now = System.currentTimeMillis()
            println("【$tag】$message ==>>> ${(now - time1).toDouble() / 1000}秒")
            time1 = now
        }

        fun startTime() {
            time2 = System.currentTimeMillis()
        }

        /**
         * time2 is never reset here, so repeated calls report growing totals from the last
         * startTime.
         */
        fun endTime(message: String) {
            println("$message ==>>> 总计耗时 ${(System.currentTimeMillis() - time2).toDouble() / 1000}秒")
        }

        fun endTime(tag: String, message: String) {
            println("【$tag】$message ==>>> 总计耗时 ${(System.currentTimeMillis() - time2).toDouble() / 1000}秒")
        }
    }
}
