/*
 * Rewrites image addresses inside rich-text keyboard answers and makes plain text for comparing
 * answers. Every rewrite applies one regex over img src attributes. Before upload, paths become
 * urls; after download, urls become local paths.
 */
package com.pribelio.widget.question.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.Html
import com.pribelio.component.base.utils.FileUtils
import com.pribelio.widget.ftp.constants.FtpState
import com.pribelio.widget.ftp.data.db.UploadFileDaoImpl
import java.io.File

/**
 * 键盘作答（富文本：文字、公式、图片 <img src="..."/>）中图片地址的上传与下载替换，以及比较答案用的纯文本
 */
object InputLatexHelper {

    /**
     * Group 1 is the text up to and including the opening quote, group 2 the address, and group 3
     * the closing quote. Matching ignores case.
     */
    private val IMG_SRC = Regex("(<img\\b[^>]*?\\bsrc\\s*=\\s*[\"'])([^\"']*)([\"'])", RegexOption.IGNORE_CASE)
    private val TAG = Regex("<[^>]+>")
    private val SPACE = Regex("\\s+")

    /** 作答中全部图片的地址（按出现顺序） */
    private fun srcList(answer: String?): List<String> =
        if (answer.isNullOrEmpty()) emptyList() else IMG_SRC.findAll(answer).map { it.groupValues[2] }.filter { it.isNotEmpty() }.toList()

    /**
     * A null result from transform keeps the address, so only known entries change. For example,
     * the map {p -> u} turns src="p" into src="u" and leaves other images alone.
     */
    private fun replaceSrc(answer: String?, transform: (String) -> String?): String? {
        if (answer.isNullOrEmpty()) return answer
        return IMG_SRC.replace(answer) { m ->
            val src = m.groupValues[2]
            m.groupValues[1] + (transform(src) ?: src) + m.groupValues[3]
        }
    }

    /**
     * 上传前：已上传成功过的本地图片换成它的地址
     */
    @JvmStatic
    fun pathToUrl(answer: String?): String? = replaceSrc(answer) { src ->
        if (FileUtils.isUrl(src)) null
        else UploadFileDaoImpl.readData(src)?.takeIf { it.state == FtpState.SUCCESS }?.url?.takeIf { it.isNotEmpty() }
    }

    /** 还需上传的本地图片 */
    @JvmStatic
    fun getUploadPaths(answer: String?): List<String> = srcList(answer).filter { !FileUtils.isUrl(it) }.distinct()

    /**
     * 上传后：本地图片换成上传得到的地址（map：本地路径 -> 地址）
     */
    @JvmStatic
    fun getUploadAnswer(answer: String?, map: Map<String, String?>?): String? =
        replaceSrc(answer) { src -> map?.get(src)?.takeIf { it.isNotEmpty() } }

    /**
     * 下载前：已下载到本地（文件还在）的图片地址换成本地路径
     */
    @JvmStatic
    fun urlToPath(answer: String?): String? = replaceSrc(answer) { src ->
        if (!FileUtils.isUrl(src)) null
        else UploadFileDaoImpl.readDataByUrl(src)?.path?.takeIf { File(it).isFile }
    }

    /** 还需下载的图片地址 */
    @JvmStatic
    fun getDownloadUrls(answer: String?): List<String> = srcList(answer).filter { FileUtils.isUrl(it) }.distinct()

    /**
     * 下载后：图片地址换成下载到的本地路径（map：地址 -> 本地路径）
     */
    @JvmStatic
    fun getDownloadAnswer(answer: String?, map: Map<String, String?>?): String? =
        replaceSrc(answer) { src -> map?.get(src)?.takeIf { it.isNotEmpty() } }

    /**
     * 显示用的作答：富文本按 HTML 显示，本地已有的图片画在文字中，没有本地文件的图片不显示
     */
    @JvmStatic
    fun getText(context: Context, answer: String?): CharSequence {
        if (answer.isNullOrEmpty()) return ""
        return Html.fromHtml(answer, Html.FROM_HTML_MODE_LEGACY, { src ->
            val path = src?.removePrefix("file://")
            if (path.isNullOrEmpty() || !File(path).isFile) null
            else BitmapFactory.decodeFile(path)?.let { BitmapDrawable(context.resources, it) }
                ?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
        }, null)
    }

    /**
     * 比较答案用的文本：去掉标签，&nbsp; 与空白都不计
     */
    @JvmStatic
    fun getComPareText(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        // Tags are removed first, then entities are decoded and whitespace removed, so
        // "<p>a&nbsp;b</p>" gives "ab". "&amp;" is decoded last, so "&amp;lt;" ends as "&lt;".
        return TAG.replace(text, "")
            .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
            .replace(SPACE, "")
    }
}
