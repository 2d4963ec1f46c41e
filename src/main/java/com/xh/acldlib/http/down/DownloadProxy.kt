package com.xh.acldlib.http.down

import com.xh.acldlib.http.FileServerParam
import java.io.File
import java.util.concurrent.Executors

/**
 * Downloads a file of the file server (or the school box that serves its files) to a local
 * path. The file is written beside the path first and moved there once complete, so a broken
 * download never leaves a partial file at the path. Runs off the calling thread.
 */
class DownloadProxy {

    interface OnDownloadCallback {
        fun success(path: String)

        fun onProgress(code: Int, totalSize: Double, currentSize: Double, msg: String)

        fun failed(code: Int, msg: String)
    }

    companion object {
        private val EXECUTOR = Executors.newFixedThreadPool(3)

        /**
         * @param headParams the file-server parameter ({"headList": …, "timeout": …})
         * @param overwrite  download again even when the path already holds a file
         */
        fun downloadForBox(path: String, url: String, headParams: String?, overwrite: Boolean,
                           callback: OnDownloadCallback?) {
            EXECUTOR.execute { download(path, url, headParams, overwrite, callback) }
        }

        private fun download(path: String, url: String, headParams: String?, overwrite: Boolean,
                             callback: OnDownloadCallback?) {
            val target = File(path)
            if (!overwrite && target.isFile && target.length() > 0) {
                callback?.success(target.absolutePath)
                return
            }
            val part = File(target.absolutePath + ".part")
            try {
                target.parentFile?.mkdirs()
                val connection = FileServerParam.parse(headParams).open(url)
                try {
                    val code = connection.responseCode
                    if (code !in 200..299) {
                        callback?.failed(code, "HTTP $code")
                        return
                    }
                    val total = connection.contentLengthLong.toDouble()
                    var done = 0L
                    connection.inputStream.use { input ->
                        part.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                done += n
                                callback?.onProgress(code, total, done.toDouble(), "")
                            }
                        }
                    }
                    if (target.exists()) target.delete()
                    if (!part.renameTo(target)) {
                        callback?.failed(-1, "无法保存到 ${target.absolutePath}")
                        return
                    }
                    callback?.success(target.absolutePath)
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                part.delete()
                callback?.failed(-1, e.message ?: e.javaClass.simpleName)
            }
        }
    }
}
