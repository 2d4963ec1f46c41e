/*
 * Validates transfer inputs for the ftp helper before any task is queued.
 */
package com.pribelio.widget.ftp.utils

import java.io.File

/**
 * 上传、下载数据的合法性校验
 */
object DataValid {

    /**
     * 是否为可下载的网络地址（http / https）
     */
    fun checkUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val lower = url.trim().lowercase()
        return (lower.startsWith("http://") || lower.startsWith("https://")) && lower.length > lower.indexOf("//") + 2
    }

    /**
     * 本地文件存在且不为空
     */
    fun checkPath(path: String?): Boolean {
        if (path.isNullOrBlank()) return false
        val file = File(path)
        return file.isFile && file.length() > 0
    }
}
