/*
 * Appends timestamped log entries to text files in a per-school, per-user folder on external
 * storage, and also offers console stopwatch helpers. init must run first: it builds the folder
 * path, and until it succeeds every write call returns without doing anything. The public write
 * methods format a line and put it on a queue as a map holding the content and the work id. One
 * background thread at a time drains that queue in order and passes each map to the synchronized
 * private write. That method picks the file name from the work id and appends the bytes. The
 * companion keeps two start times, shared by all callers, for measuring step and total durations.
 */
package com.xh.acldlib.manager

import android.os.Environment
import android.text.TextUtils
import com.pribelio.component.base.BaseApplication
import com.xh.xhcore.common.util.XHAppUtil
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue

/**
 * Entries with this work id go to a file named with this prefix plus the current day, so each day
 * gets its own file.
 */
private const val KEY_MIX = "混用日志_"   //每天每个人只存储一次
private const val KEY_EXCEPTION = "异常日志"   //异常日志
private const val KEY_CONTENT = "KEY_CONTENT"  //内容
private const val KEY_WORK_ID = "KEY_WORK_ID"  //操作标识

/**
 * Description : 用于写入日志
 */
class LogManager private constructor() {

    private val TAG = "写入文件日志输出"
    /**
     * Read once when the singleton is built, and shown in brackets at the start of every entry.
     */
    private val versionName = XHAppUtil.getVersionName()
    /**
     * Each element holds KEY_CONTENT and KEY_WORK_ID. Producers offer without the lock, but poll
     * runs inside synchronized(mQueue) together with changes to isWriting.
     */
    private var mQueue: Queue<Map<String, String>> = LinkedBlockingQueue()
    /**
     * True while a drain thread is running. It is only read or changed inside
     * synchronized(mQueue), so at most one drain thread exists at a time.
     */
    private var isWriting: Boolean = false
    /**
     * Caches work id to work name, empty names included, so getWorkName is asked once per id. Only
     * the synchronized write(map) touches it.
     */
    private val mHashMap = HashMap<String, String>()
    /**
     * Stays null until init gets through all its checks, and every write path returns early while
     * it is empty.
     */
    private var dirPath: String? = null

    fun init(userSysId: Long, schoolId:Int) {
        //sd卡已经存在
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return
        }

        //sd卡映射不可删除
        if (Environment.isExternalStorageRemovable()) {
            return
        }

        //取出sd根目录
        val sdFile = Environment.getExternalStorageDirectory() ?: return
        if (!sdFile.exists()) {
            return
        }

        //获取映射路径
        val dirPath: String = sdFile.absolutePath + File.separator + "XHLocalLog" + File.separator + schoolId + File.separator + userSysId + File.separator

        // For schoolId 12 and userSysId 3456 the folder ends in XHLocalLog/12/3456 under the
        // storage root. write(map) creates the folder again before each append if it is missing.
        val fileDir = File(dirPath)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }

        this.dirPath = fileDir.absolutePath;

        //移除过期日志文件
        deleteExpiredFile(this.dirPath);
    }

    /**
     * 自定义日志写入
     *
     * @param clazz   输出的类
     * @param content 输出信息
     */
    fun writeMix(clazz: Class<out Any>, content: String) {
        if (TextUtils.isEmpty(content)) {
            return
        }
        // There is no dirPath check here; the two-argument write performs it.
        write(KEY_MIX, clazz.name + "__" + content)
    }

    /**
     * 自定义日志写入
     *
     * @param clazz      输出的类
     * @param methodName 输出的方法
     * @param content    提示
     * @param exception  异常
     */
    fun writeException(clazz: Class<out Any>, methodName: String, content: String?, exception: Exception?) {
        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(content)) {
            return
        }

        // A null exception adds the text null, for example com.a.Foo__load__timeout__null.
        write(KEY_EXCEPTION, clazz.name + "__" + methodName + "__" + content + "__" + exception?.message)
    }

    fun writeException(describe: String?, exception: Exception?) {
        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(describe)) {
            return
        }

        write(KEY_EXCEPTION, describe + "：" + exception?.message)
    }

    /**
     * 自定义日志写入
     *
     * @param message 输出信息
     */
    fun writeException(message: String?) {
        if (TextUtils.isEmpty(dirPath)) {
            return
        }
        if (TextUtils.isEmpty(message)) {
            return
        }
        write(KEY_EXCEPTION, message)
    }

    /**
     * 自定义日志写入
     */
    fun write(workId: String?, describe: String?, listInfo: Map<String, String>?) {
        if (TextUtils.isEmpty(dirPath)) {
            return
        }

        if (TextUtils.isEmpty(workId) || TextUtils.isEmpty(describe)) {
            return
        }
        // A null or empty map appends 空; otherwise each entry is added on its own line.
        write(workId, describe + getStringByMap(listInfo))
    }


    /**
     * 自定义日志写入
     *
     * @param describe 写入的描述信息
     */
    fun write(workId: String?, describe: String?) {
        if (TextUtils.isEmpty(dirPath)) {
            return
        }

        if (TextUtils.isEmpty(workId) || TextUtils.isEmpty(describe)) {
            return
        }

        val map = HashMap<String, String>()
        // An entry is the version in brackets, a timestamp, an arrow and the text. It ends with
        // two CRLF pairs, so entries are separated by a blank line.
        map[KEY_CONTENT] = "【" + this.versionName + "】 " + getTime("") + " -->>> " + describe + "\r\n\r\n"
        map[KEY_WORK_ID] = workId!!
        // The entry is queued before the flag is checked. A drain thread that is about to stop
        // will therefore either poll this entry or clear the flag first, which lets this call
        // start a new thread.
        mQueue.offer(map)

        synchronized(mQueue) {
            if (isWriting) {
                return
            }

            isWriting = true //变量标志是否在写入状态
        }

        // Only the call that set isWriting starts a thread. That thread writes entries in queue
        // order until the queue is empty.
        Thread(Runnable {
            while (true) {
                val map = synchronized(mQueue) {
                    val next = mQueue.poll()
                    // The flag is cleared in the same lock as the empty poll, so any entry offered
                    // after this point gets a new thread.
                    if (next == null) isWriting = false
                    next
                } ?: break
                write(map)
            }
        }).start()
    }

    /**
     * 获取map内的参数组成字符串
     */
    private fun <K, V> getStringByMap(listInfo: Map<K, V>?): String {
        if (listInfo == null || listInfo.isEmpty()) {
            return "空"
        }

        var result = ""

        for (entry in listInfo.entries) {
            // For {a=1} this adds a CRLF followed by 【a】 --> 【1】.
            result += "\r\n" + "【" + entry.key + "】 --> 【" + entry.value + "】"
        }
        return result
    }

    /**
     * 获取List内的参数组成字符串
     */
    private fun <T> getStringByList(listInfo: List<T>?): String {
        if (listInfo == null || listInfo.isEmpty()) {
            return "空"
        }

        var result = ""

        for (item in listInfo) {
            result += "\r\n" + item
        }
        return result
    }

    private fun getTime(format: String): String {
        var newFormat = format
        if (TextUtils.isEmpty(newFormat)) {
            newFormat = "yyyy年MM月dd日HH时mm分ss秒"
        }
        // A new formatter is built per call because SimpleDateFormat must not be shared across
        // threads. An empty format gives the full date and time in Chinese units.
        return SimpleDateFormat(newFormat, Locale.SIMPLIFIED_CHINESE).format(Date(System.currentTimeMillis()))
    }

    /**
     * 写入文件读写方式
     */
    @Synchronized
    private fun write(map: Map<String, String?>) {
        // Checked again because this runs on the drain thread.
        if (dirPath.isNullOrEmpty())return

        val workId = map[KEY_WORK_ID] ?: return
        val content = map[KEY_CONTENT] ?: return

        if (workId.isEmpty() || content.isEmpty())
            return

        var fileNameStr = ""

        // KEY_MIX gives one file per day and KEY_EXCEPTION one fixed file. Any other id gives a
        // file named id(workName).txt, for example A1(report).txt, or A1().txt when no name is
        // found.
        when(workId) {
            KEY_MIX -> fileNameStr = KEY_MIX + getTime("yyyy年MM月dd日") + ".txt"
            KEY_EXCEPTION -> fileNameStr = KEY_EXCEPTION + ".txt"
            else -> {
                val workName = if (mHashMap.containsKey(workId)) {
                    mHashMap[workId]?:""
                } else {
                    // A null name is cached as empty, so the lookup is not repeated for that id.
                    val name = BaseApplication.application.getWorkName(workId) ?: ""
                    mHashMap[workId] = name
                    name
                }

                fileNameStr = String.format("%s(%s).txt", workId, workName)
            }
        }

        // Any failure is only printed; the entry is dropped, not put back on the queue.
        try {
            //创建文件夹
            val dir = File(dirPath)
            if (!dir.exists()) {
                dir.mkdirs()
            }

            //创建文件
            val file = File(dirPath, fileNameStr)
            // The file is then opened in append mode and written as UTF-8, so earlier entries are
            // kept.
            if (!file.exists()) {
                file.createNewFile()
            }

            //写入文件
            FileOutputStream(file, true).use { outputStream ->
                outputStream.write(content.toByteArray(Charset.forName("UTF-8")))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun deleteExpiredFile(path:String?) {
        if (path == null) return
    }

    companion object {
        /**
         * Built with the class; the private constructor makes this the only instance.
         */
        val instance = LogManager()
        /**
         * stepStart is reset after every outDiff call, so it measures steps. totalStart is only
         * set by startTime, so endTime reports a running total. For example, 1500 ms prints as 1.5秒.
         */
        private var stepStart: Long = 0
        private var totalStart: Long = 0

        fun initTime() {
            // Sets the start of the first step measured by outDiff.
            stepStart = System.currentTimeMillis()
        }

        fun outDiff(message: String) {
            val now = System.currentTimeMillis()
            println("$message ==>>> ${(now - stepStart).toDouble()/1000}秒")
            // Taken after println, so printing time is not counted in the next step.
            stepStart = System.currentTimeMillis()
        }

        fun outDiff(tag: String, message: String) {
            val now = System.currentTimeMillis()
            println("【$tag】$message ==>>> ${(now - stepStart).toDouble()/1000}秒")
            stepStart = System.currentTimeMillis()
        }

        fun startTime() {
            totalStart = System.currentTimeMillis()
        }

        fun endTime(message: String) {
            val now = System.currentTimeMillis()
            println("$message ==>>> 总计耗时 ${(now - totalStart).toDouble()/1000}秒")
        }

        fun endTime(tag: String, message: String) {
            val now = System.currentTimeMillis()
            println("【$tag】$message ==>>> 总计耗时 ${(now - totalStart).toDouble()/1000}秒")
        }
    }

}
