package com.pribelio.component.base.utils

import com.pribelio.component.base.BaseApplication
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.zip.ZipInputStream

/**
 * The app's folders (all under one base folder in the app's external files, or its internal
 * files when there is no external storage) and the file helpers the modules share.
 */
class FileUtils private constructor() {

    /** The base folder, e.g. .../files/XH; ends without a separator. */
    val xhFileBaseDir: String
        get() {
            val app = BaseApplication.application
            val root = app.getExternalFilesDir(null) ?: app.filesDir
            return File(root, "XH").apply { mkdirs() }.absolutePath
        }

    private fun dir(vararg names: String): String {
        val dir = File(xhFileBaseDir, names.joinToString(File.separator))
        dir.mkdirs()
        return dir.absolutePath + File.separator
    }

    /** Where the databases live. */
    fun getXHDataBaseDir(): String = dir("database")

    /** Where photos taken in the app are saved. */
    val xhCameraDir: String
        get() = dir("camera")

    /** Scratch folder for building answer sheets from files. */
    val sheetFileCreateCacheDir: String
        get() = dir("sheetFileCreate")

    /** Where the files of one work are downloaded. */
    fun getXHDefaultDownloadFileDir(workKey: String?): String = dir("download", workKey ?: "common")

    private fun recordDir(): File = File(xhFileBaseDir, "record")

    /** Deletes every saved recording. */
    fun deleteRecord() {
        deleteFile(recordDir())
    }

    /** Deletes the recordings saved for one work. */
    fun deleteRecordByWorkKey(workKey: String) {
        deleteFile(File(recordDir(), workKey))
    }

    companion object {
        private val INSTANCE by lazy { FileUtils() }

        fun getInstance(): FileUtils = INSTANCE

        /** Whether [path] is an http or https address rather than a local path. */
        fun isUrl(path: String?): Boolean = path.isHttpUrl()

        fun isExist(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

        /** The file [fileName] in [dir], with the folder made if missing; the file itself is not made. */
        fun createFile(dir: String, fileName: String): File {
            val folder = File(dir)
            if (!folder.exists()) {
                folder.mkdirs()
            }
            return File(folder, fileName)
        }

        /** Deletes a file or a whole folder; false when something could not be deleted. */
        fun deleteFile(file: File?): Boolean = file == null || !file.exists() || file.deleteRecursively()

        fun deleteFile(path: String?): Boolean = path.isNullOrEmpty() || deleteFile(File(path))

        /** A name no other file gets: a random UUID without dashes. */
        fun getOnlyFileName(): String = UUID.randomUUID().toString().replace("-", "")

        /** A new empty file with a unique name and [suffix] (e.g. ".json") in [dir]. */
        fun autoCreateFile(dir: String, suffix: String): File {
            val file = createFile(dir, getOnlyFileName() + suffix)
            file.createNewFile()
            return file
        }

        /**
         * Unpacks the zip at [zipPath] into [targetDir]; false when the zip is missing or broken.
         * Entries that would land outside the folder are refused.
         */
        fun unzip(zipPath: String, targetDir: String): Boolean = try {
            val target = File(targetDir).apply { mkdirs() }.canonicalFile
            ZipInputStream(File(zipPath).inputStream().buffered()).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    val out = File(target, entry.name).canonicalFile
                    if (!out.path.startsWith(target.path + File.separator)) {
                        return false
                    }
                    if (entry.isDirectory) {
                        out.mkdirs()
                    } else {
                        out.parentFile?.mkdirs()
                        FileOutputStream(out).use { zip.copyTo(it) }
                    }
                    entry = zip.nextEntry
                }
            }
            true
        } catch (e: Exception) {
            LogUtils.e("FileUtils", "解压失败 $zipPath", e)
            false
        }

        /** Every file under [dir], folders searched through; null when [dir] is no folder. */
        fun getFile(dir: File): List<File>? {
            if (!dir.isDirectory) return null
            return dir.walkTopDown().filter { it.isFile }.toList()
        }

        /** The UTF-8 text of [file]; null when it can't be read. */
        fun readString(file: File): String? = try {
            file.readText(Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }

        /** Writes [content] to [file] as UTF-8; false when it fails. */
        fun writeString(content: String?, file: File): Boolean = try {
            file.parentFile?.mkdirs()
            file.writeText(content ?: "", Charsets.UTF_8)
            true
        } catch (e: Exception) {
            false
        }
    }
}
