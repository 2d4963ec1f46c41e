package com.xh.acldlib.utils

import com.xh.xhcore.common.base.XhBaseApplication
import java.io.File

object FileUtils {

    @JvmStatic
    fun isUrl(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val lower = path.trim().lowercase()
        return lower.startsWith("http://") || lower.startsWith("https://")
    }

    @JvmStatic
    fun isExist(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        return File(path).deleteRecursively()
    }

    @JvmStatic
    fun readString(path: String?): String? {
        if (path.isNullOrEmpty()) return null
        val file = File(path)
        return if (file.isFile) file.readText() else null
    }

    /** Writes the text to the path, creating its folders; the path written, or null when writing fails. */
    @JvmStatic
    fun writeString(content: String?, path: String?): String? {
        if (path.isNullOrEmpty()) return null
        return try {
            val file = File(path)
            file.parentFile?.mkdirs()
            file.writeText(content ?: "")
            path
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun tempFile(name: String): File =
        File(File(XhBaseApplication.mContext.cacheDir, "temp"), "$name.json")

    /** Keeps text under a name in the app's temp folder; null text removes it. Without a name nothing is kept. */
    @JvmStatic
    fun writeStringByTempDir(content: String?, name: String?): Boolean {
        if (name == null) return false
        val file = tempFile(name)
        if (content == null) return !file.exists() || file.delete()
        return writeString(content, file.path) != null
    }

    /** The path of the file that keeps text under a name in the app's temp folder; null without a name. */
    @JvmStatic
    fun getTempFilePath(name: String?): String? = name?.let { tempFile(it).path }

    /** The text kept under a name in the app's temp folder; null without a name or without the file. */
    @JvmStatic
    fun readStringByTempDir(name: String?): String? = name?.let { readString(tempFile(it).path) }
}
