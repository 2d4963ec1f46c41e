/*
 * Queues file downloads and uploads and runs them on three daemon threads. Each public call
 * validates its inputs, then, holding the lock on Cache.DOWNLOAD_MAP or Cache.UPLOAD_MAP, does one
 * of three things: skips entries already waiting or loading, reuses a successful database record,
 * or stores a new WAIT bean and submits a task. The task moves that same bean through LOADING to
 * SUCCESS or FAILED, updates progress as bytes move and saves the final bean through the matching
 * DAO. While FTPService.isStop is set, tasks wait in pending until resume runs them.
 */
package com.pribelio.widget.ftp.service

import android.content.Context
import com.pribelio.widget.ftp.constants.FtpState
import com.pribelio.widget.ftp.data.Cache
import com.pribelio.widget.ftp.data.bean.DownloadFileBean
import com.pribelio.widget.ftp.data.bean.UploadFileBean
import com.pribelio.widget.ftp.data.db.DownloadFileDaoImpl
import com.pribelio.widget.ftp.data.db.UploadFileDaoImpl
import com.pribelio.widget.ftp.data.db.core.FtpDbServiceImpl
import com.pribelio.widget.ftp.utils.DataValid
import com.xh.xhcore.common.http.XHMicroServer
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 上传、下载任务的执行：记录写入 Cache 和数据库，传输在线程池中进行。
 * 地址经 XHMicroServer 的后端地址设置转换后再请求。
 */
object FTPServiceHelper {

    /** 文件服务器上传地址 */
    private const val UPLOAD_URL = "http://files.example/XHFileServer/file/upload/CA103001"

    /**
     * Subfolder used under the app's files directory when download gets no saveDir.
     */
    private const val DEFAULT_DIR = "ftp"

    /**
     * At most three transfers run at once, and the daemon flag keeps these threads from holding
     * the process open.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(3) { r ->
        Thread(r, "FTPService").apply { isDaemon = true }
    }

    /** 暂停期间排队的任务 */
    private val pending = ConcurrentLinkedQueue<Runnable>()

    fun download(context: Context, url: String, saveDir: String?) {
        download(context, setOf(url), saveDir)
    }

    /**
     * 已成功且本地文件仍在的地址不再下载，正在进行的任务不重复添加
     */
    fun download(context: Context, urls: Set<String>, saveDir: String?) {
        FtpDbServiceImpl.newInstance().init(context)
        // A null saveDir falls back to the ftp folder under external app files, or under internal
        // files when external storage is unavailable.
        val dir = saveDir ?: defaultDir(context)
        for (url in urls) {
            // Addresses that are not http or https are dropped silently and get no cache entry.
            if (!DataValid.checkUrl(url)) continue
            // The lookup and the insert happen under one lock, so two callers asking for the same
            // address cannot both submit a task. return@synchronized only leaves the block, and
            // the loop goes on to the next address.
            synchronized(Cache.DOWNLOAD_MAP) {
                val cached = Cache.DOWNLOAD_MAP[url]
                // FAILED or SUCCESS entries in memory do not stop a new attempt; only waiting or
                // running ones do.
                if (cached != null && (cached.state == FtpState.WAIT || cached.state == FtpState.LOADING)) {
                    return@synchronized
                }
                val stored = DownloadFileDaoImpl.readData(url)
                // A stored success counts only if its file still exists and is not empty;
                // otherwise the address is downloaded again under a new bean.
                if (stored != null && stored.state == FtpState.SUCCESS && DataValid.checkPath(stored.path)) {
                    Cache.DOWNLOAD_MAP[url] = stored
                    return@synchronized
                }
                val bean = DownloadFileBean()
                bean.url = url
                bean.state = FtpState.WAIT
                bean.modifyTime = System.currentTimeMillis()
                Cache.DOWNLOAD_MAP[url] = bean
                // The bean is in the map before the task runs, so readers of the cache see WAIT at
                // once.
                submit(Runnable { runDownload(bean, dir) })
            }
        }
    }

    fun upload(context: Context, path: String, domain: String?) {
        upload(context, setOf(path), domain)
    }

    /**
     * 已上传成功的文件直接使用记录中的地址
     */
    fun upload(context: Context, paths: Set<String>, domain: String?) {
        FtpDbServiceImpl.newInstance().init(context)
        for (path in paths) {
            // Missing or empty files are skipped without a cache entry.
            if (!DataValid.checkPath(path)) continue
            synchronized(Cache.UPLOAD_MAP) {
                val cached = Cache.UPLOAD_MAP[path]
                if (cached != null && (cached.state == FtpState.WAIT || cached.state == FtpState.LOADING)) {
                    return@synchronized
                }
                val stored = UploadFileDaoImpl.readData(path)
                // A stored success needs a non-empty url; the local file is not checked again.
                if (stored != null && stored.state == FtpState.SUCCESS && !stored.url.isNullOrEmpty()) {
                    Cache.UPLOAD_MAP[path] = stored
                    return@synchronized
                }
                val bean = UploadFileBean()
                bean.path = path
                bean.state = FtpState.WAIT
                bean.modifyTime = System.currentTimeMillis()
                Cache.UPLOAD_MAP[path] = bean
                submit(Runnable { runUpload(bean, domain) })
            }
        }
    }

    /**
     * 执行暂停期间排队的任务
     */
    fun resume() {
        // Draining stops if the service is stopped again, and tasks left in pending stay there for
        // the next resume.
        while (!FTPService.isStop) {
            val task = pending.poll() ?: break
            executor.execute(task)
        }
    }

    private fun submit(task: Runnable) {
        // The flag is checked again after queueing: if the service restarted between the two
        // checks, the task is drained here instead of waiting for another resume.
        if (FTPService.isStop) {
            pending.add(task)
            if (!FTPService.isStop) resume()
        } else {
            executor.execute(task)
        }
    }

    private fun defaultDir(context: Context): String {
        val root = context.getExternalFilesDir(null) ?: context.filesDir
        return File(root, DEFAULT_DIR).absolutePath
    }

    private fun open(url: String): HttpURLConnection {
        // Every request goes through XHMicroServer.resolveUrl first; connecting times out after 15
        // s and each read after 60 s.
        val connection = URL(XHMicroServer.resolveUrl(url)).openConnection() as HttpURLConnection
        connection.connectTimeout = 15_000
        connection.readTimeout = 60_000
        return connection
    }

    private fun runDownload(bean: DownloadFileBean, dir: String) {
        val url = bean.url
        bean.state = FtpState.LOADING
        var connection: HttpURLConnection? = null
        try {
            connection = open(url)
            val code = connection.responseCode
            if (code !in 200..299) {
                fail(bean, code, "下载失败（HTTP $code）")
                return
            }
            // The name is a name-based UUID of the full address plus its last path segment, so the
            // same address always maps to the same file. For .../img/a.png the name is
            // <uuid>_a.png; for an address ending in / it is just <uuid>.
            val name = URL(url).path.substringAfterLast('/').let { base ->
                UUID.nameUUIDFromBytes(url.toByteArray()).toString() + if (base.isEmpty()) "" else "_$base"
            }
            val target = File(dir, name)
            target.parentFile?.mkdirs()
            // Bytes go to a .tmp file first, so the target name only appears once the whole body
            // has been written.
            val temp = File(dir, "$name.tmp")
            // contentLengthLong is -1 when the server sends no length, and then progress stays
            // where it is until it is set to 100 at the end.
            val total = connection.contentLengthLong
            var done = 0L
            connection.inputStream.use { input ->
                temp.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        // Integer percent: 4096 of 10000 bytes gives 40.
                        if (total > 0) bean.progress = (done * 100 / total).toInt()
                    }
                }
            }
            if (target.exists()) target.delete()
            if (!temp.renameTo(target)) throw IOException("无法保存到 ${target.absolutePath}")
            bean.path = target.absolutePath
            bean.progress = 100
            bean.modifyTime = System.currentTimeMillis()
            bean.state = FtpState.SUCCESS
            DownloadFileDaoImpl.saveData(bean)
        } catch (e: Exception) {
            fail(bean, -1, "下载失败（${e.message}）")
        } finally {
            connection?.disconnect()
        }
    }

    /**
     * The code, message and time are filled in before the state becomes FAILED, and then the bean
     * is saved through the DAO.
     */
    private fun fail(bean: DownloadFileBean, code: Int, msg: String) {
        bean.errorCode = code
        bean.errorMessage = msg
        bean.modifyTime = System.currentTimeMillis()
        bean.state = FtpState.FAILED
        DownloadFileDaoImpl.saveData(bean)
    }

    private fun runUpload(bean: UploadFileBean, domain: String?) {
        val file = File(bean.path)
        bean.state = FtpState.LOADING
        val boundary = "----FTPService" + System.currentTimeMillis()
        var connection: HttpURLConnection? = null
        try {
            connection = open(UPLOAD_URL)
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
            // Body order: a domain part only when domain is non-empty, then the file part header,
            // the raw file bytes and the closing boundary. The stream closes before the response
            // code is read.
            connection.outputStream.use { out ->
                if (!domain.isNullOrEmpty()) {
                    out.write("--$boundary\r\nContent-Disposition: form-data; name=\"domain\"\r\n\r\n$domain\r\n".toByteArray())
                }
                out.write(("--$boundary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"${file.name}\"\r\n" +
                        "Content-Type: application/octet-stream\r\n\r\n").toByteArray())
                val total = file.length()
                var done = 0L
                file.inputStream().use { input ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        out.write(buffer, 0, n)
                        done += n
                        if (total > 0) bean.progress = (done * 100 / total).toInt()
                    }
                }
                out.write("\r\n--$boundary--\r\n".toByteArray())
            }
            val code = connection.responseCode
            if (code !in 200..299) {
                fail(bean, code, "上传失败（HTTP $code）")
                return
            }
            // A body that is not JSON throws, and the catch below turns that into errorCode -1.
            val url = readUrl(connection.inputStream.bufferedReader().use { it.readText() })
            // A missing or non-http address counts as a failure even after a 2xx status.
            if (!DataValid.checkUrl(url)) {
                fail(bean, -1, "上传失败（服务器未返回文件地址）")
                return
            }
            bean.url = url
            bean.progress = 100
            bean.modifyTime = System.currentTimeMillis()
            bean.state = FtpState.SUCCESS
            UploadFileDaoImpl.saveData(bean)
        } catch (e: Exception) {
            fail(bean, -1, "上传失败（${e.message}）")
        } finally {
            connection?.disconnect()
        }
    }

    /**
     * 文件服务器的应答：{"data":"<url>"}、{"data":{"url":"<url>"}} 或 {"url":"<url>"}
     */
    private fun readUrl(body: String): String? {
        val json = JSONObject(body)
        val data = json.opt("data")
        // A string data is returned as it is, an object data gives its url, and anything else
        // falls back to a top-level url. Empty results become null.
        return when (data) {
            is String -> data
            is JSONObject -> data.optString("url").ifEmpty { null }
            else -> json.optString("url").ifEmpty { null }
        }
    }

    private fun fail(bean: UploadFileBean, code: Int, msg: String) {
        bean.errorCode = code
        bean.errorMessage = msg
        bean.modifyTime = System.currentTimeMillis()
        bean.state = FtpState.FAILED
        UploadFileDaoImpl.saveData(bean)
    }
}
