/*
 * Turns downloaded assignment data packages into handwriting. convert walks a de-duplicated url
 * list and asks the callback whether each package needs unzipping and where its file is. It then
 * unzips the package, reporting the handwriting per package and one overall result at the end.
 */
package com.pribelio.widget.question.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pribelio.widget.question.api.IHandwriting
import com.pribelio.widget.question.bean.HandwritingBean
import com.pribelio.widget.question.constants.Constants
import java.io.File
import java.util.zip.ZipFile

/**
 * 作业数据包（zip）转成手写。包内每个 .json 文件是一组手写（HandwritingBean 的 JSON 数组），
 * 每个 .yhw 文件是学生作答图，文件名为 <作业ID>_<题目ID>_<空序号>.yhw，解压到 HwImageUtils 的位置。
 */
object FileToHwUtils {

    private val gson = Gson()

    /**
     * 数据包地址字段（逗号或分号分隔的多个地址）拆成地址列表
     */
    fun splitUrls(dataPackUrl: String?): List<String> =
        dataPackUrl.orEmpty().split(',', ';').map { it.trim() }.filter { it.isNotEmpty() }

    /**
     * 多个数据包地址字段合并成不重复的地址列表
     */
    fun getUrls(dataPackUrls: Collection<String?>?): List<String> =
        dataPackUrls.orEmpty().flatMap { splitUrls(it) }.distinct()

    fun convert(urls: List<String>, callback: IUnzipCallback) {
        // Packages skipped by needUnzip don't count as failures. A missing file or an exception
        // marks failure but the loop goes on, and onComplete is called once at the end.
        var success = true
        for (url in urls.distinct()) {
            if (!callback.needUnzip(url)) continue
            val path = callback.getPathByUrl(url)
            if (path == null || !File(path).isFile) {
                success = false
                continue
            }
            try {
                // If unzip throws, neither onProgress nor onUnzipSuccess runs for this package,
                // though image files copied before the error stay written.
                callback.onProgress(unzip(File(path)))
                callback.onUnzipSuccess(url)
            } catch (e: Exception) {
                success = false
            }
        }
        callback.onComplete(success)
    }

    private fun unzip(file: File): List<IHandwriting> {
        val list = ArrayList<IHandwriting>()
        val type = object : TypeToken<List<HandwritingBean>>() {}.type
        ZipFile(file).use { zip ->
            for (entry in zip.entries()) {
                if (entry.isDirectory) continue
                // Only the file name is used, so folders inside the zip don't change the result.
                val name = File(entry.name).name
                when {
                    name.endsWith(".json") -> zip.getInputStream(entry).bufferedReader().use {
                        gson.fromJson<List<HandwritingBean>>(it, type)?.let { beans -> list.addAll(beans) }
                    }
                    name.endsWith(Constants.SUFFIX_HW_IMAGE) -> {
                        val parts = name.removeSuffix(Constants.SUFFIX_HW_IMAGE).split("_")
                        // For example, "w1_q2_3" gives work w1, question q2 and blank 3. A
                        // non-numeric blank becomes 0, and names with fewer than three parts are
                        // skipped.
                        if (parts.size < 3) continue
                        val target = File(HwImageUtils.getXhHwImagePath(parts[0], parts[1], parts[2].toIntOrNull() ?: 0))
                        target.parentFile?.mkdirs()
                        // An existing file at the target path is overwritten.
                        zip.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
                    }
                }
            }
        }
        return list
    }
}
