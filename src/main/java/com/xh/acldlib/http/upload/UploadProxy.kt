/*
 * Uploads run on a pool of three threads and share one request-id counter, so an id is always
 * handed back before any callback for it can fire. Both entry points first check their input on
 * the worker thread. They then pass a file to post, which writes the multipart body and reads the
 * server's answer. Each entry point decides through its onBody block what counts as success: a
 * single upload needs readUrl to find an address, while a batch passes the raw answer on. Every
 * failure ends in failed with a user-facing message, and no exception reaches the caller.
 */
package com.xh.acldlib.http.upload

import com.xh.acldlib.http.FileServerParam
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.OutputStream
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Uploads to the file server: a file by multipart POST (the answer's file address goes to
 * success), or several files zipped into one archive to the zip upload address (the answer, a
 * JSON array of {url, md5} in the files' order, goes to success as it is). Runs off the calling
 * thread; each request gets a request id handed to its callbacks.
 */
class UploadProxy {

    /**
     * Every method here is called on the pool thread doing the upload, not on the caller's thread.
     */
    interface OnUploadCallback {
        fun success(reqId: Int, content: String)

        /**
         * totalSize is the uploaded file's length; for a batch, that is the zip archive's length,
         * not the sum of the source files.
         */
        fun onProgress(reqId: Int, totalSize: Double, uploadedSize: Double, speed: String)

        fun failed(reqId: Int, msg: String?)
    }

    companion object {
        /**
         * With three threads, a fourth upload waits in the queue until one finishes.
         */
        private val EXECUTOR = Executors.newFixedThreadPool(3)
        private val REQ_ID = AtomicInteger()

        /**
         * @param accessKey the file-server parameter ({"headList": …, "timeout": …})
         * @param tags      sent as "tag" form fields
         */
        fun upload(filePath: String, domain: String?, uploadUrl: String, accessKey: String?,
                   tags: List<String>?, callback: OnUploadCallback?): Int {
            // The first id is 1, and ids keep rising for the life of the process.
            val reqId = REQ_ID.incrementAndGet()
            EXECUTOR.execute {
                val file = File(filePath)
                // A missing or zero-length file fails without opening any connection.
                if (!file.isFile || file.length() == 0L) {
                    callback?.failed(reqId, "上传的文件($filePath)不存在或为空")
                    return@execute
                }
                post(reqId, file, domain, uploadUrl, accessKey, tags, callback) { body ->
                    val url = readUrl(body)
                    // A 2xx answer with no address that readUrl can find still counts as a
                    // failure.
                    if (url.isNullOrEmpty()) callback?.failed(reqId, "上传失败（服务器未返回文件地址）")
                    else callback?.success(reqId, url)
                }
            }
            return reqId
        }

        /** Zips filePaths (in their order) and uploads the archive. */
        fun uploadForBatch(filePaths: List<String>, domain: String?, zipUploadUrl: String, accessKey: String?,
                           tags: List<String>?, callback: OnUploadCallback?): Int {
            val reqId = REQ_ID.incrementAndGet()
            EXECUTOR.execute {
                // An empty list fails too; the message then names no file, because missing is
                // null.
                val missing = filePaths.firstOrNull { !File(it).isFile }
                if (filePaths.isEmpty() || missing != null) {
                    callback?.failed(reqId, "上传的文件(${missing ?: ""})不存在")
                    return@execute
                }
                val zip = try {
                    File.createTempFile("upload", ".zip")
                } catch (e: Exception) {
                    callback?.failed(reqId, "上传失败（${e.message}）")
                    return@execute
                }
                try {
                    ZipOutputStream(zip.outputStream()).use { out ->
                        filePaths.forEachIndexed { index, path ->
                            val file = File(path)
                            // Prefixing the position keeps entries unique and ordered when files
                            // share a name, e.g. a/x.jpg and b/x.jpg become "0-x.jpg" and
                            // "1-x.jpg".
                            out.putNextEntry(ZipEntry("$index-${file.name}"))
                            file.inputStream().use { it.copyTo(out) }
                            out.closeEntry()
                        }
                    }
                    // The answer body is passed on unchecked, since it is only parsed for single
                    // uploads.
                    post(reqId, zip, domain, zipUploadUrl, accessKey, tags, callback) { body ->
                        callback?.success(reqId, body)
                    }
                } catch (e: Exception) {
                    callback?.failed(reqId, "上传失败（${e.message}）")
                } finally {
                    // The temporary archive is removed whether zipping or the upload succeeds or
                    // fails.
                    zip.delete()
                }
            }
            return reqId
        }

        private fun post(reqId: Int, file: File, domain: String?, url: String, accessKey: String?,
                         tags: List<String>?, callback: OnUploadCallback?, onBody: (String) -> Unit) {
            // nanoTime makes the boundary differ between calls.
            val boundary = "----UploadProxy" + System.nanoTime()
            try {
                val connection = FileServerParam.parse(accessKey).open(url)
                try {
                    // The method and doOutput must be set before outputStream is opened below.
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
                    // Body order: an optional domain field, one field per tag, the file part, then
                    // the closing boundary.
                    connection.outputStream.use { out ->
                        if (!domain.isNullOrEmpty()) field(out, boundary, "domain", domain)
                        tags?.forEach { field(out, boundary, "tag", it) }
                        out.write(("--$boundary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"${file.name}\"\r\n" +
                                "Content-Type: application/octet-stream\r\n\r\n").toByteArray())
                        val total = file.length().toDouble()
                        var done = 0L
                        val start = System.currentTimeMillis()
                        file.inputStream().use { input ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                out.write(buffer, 0, n)
                                done += n
                                // Progress is reported once per chunk of up to 8 KB written.
                                callback?.onProgress(reqId, total, done.toDouble(), speed(done, start))
                            }
                        }
                        out.write("\r\n--$boundary--\r\n".toByteArray())
                    }
                    // Reading responseCode only after the output stream is closed sends the
                    // complete body first.
                    val code = connection.responseCode
                    if (code !in 200..299) {
                        callback?.failed(reqId, "上传失败（HTTP $code）")
                        return
                    }
                    // An exception while reading the answer falls to the catch below and becomes
                    // failed.
                    onBody(connection.inputStream.bufferedReader().use { it.readText() })
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                callback?.failed(reqId, "上传失败（${e.message}）")
            }
        }

        private fun field(out: OutputStream, boundary: String, name: String, value: String) {
            out.write("--$boundary\r\nContent-Disposition: form-data; name=\"$name\"\r\n\r\n$value\r\n".toByteArray())
        }

        /** Bytes per second so far, e.g. "512B/s". */
        private fun speed(done: Long, start: Long): String {
            // The floor of 1 ms avoids dividing by zero; e.g. 4096 bytes after 8 ms gives
            // 4096*1000/8 = "512000B/s".
            val millis = (System.currentTimeMillis() - start).coerceAtLeast(1)
            return "${done * 1000 / millis}B/s"
        }

        /** The file address in the answer: {"data":"<url>"}, {"data":{"url":"<url>"}} or {"url":"<url>"}. */
        private fun readUrl(body: String): String? = try {
            val json = JSONObject(body)
            // For an array, the first element's url is used, e.g. {"data":[{"url":"u"}]} gives
            // "u". An empty string counts as no address, and any parse error gives null.
            when (val data = json.opt("data")) {
                is String -> data
                is JSONObject -> data.optString("url").ifEmpty { null }
                is JSONArray -> data.optJSONObject(0)?.optString("url")?.ifEmpty { null }
                else -> json.optString("url").ifEmpty { null }
            }
        } catch (e: Exception) {
            null
        }
    }
}
