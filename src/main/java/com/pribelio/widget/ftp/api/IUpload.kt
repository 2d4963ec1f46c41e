package com.pribelio.widget.ftp.api

import com.pribelio.widget.ftp.api.callback.BatchUploadCallback
import com.pribelio.widget.ftp.api.callback.SingleUploadCallback

/**
 * isSync follows the defaulted domain, so skipping domain needs named arguments for isSync and
 * callback.
 */
interface IUpload {

    /**
     * @param path 本地文件
     * @param domain 远程目录
     */
    fun execute(path: String, domain: String? = null, isSync: Boolean, callback: SingleUploadCallback)

    /**
     * 批量添加上传任务
     * @param paths 本地文件
     * @param domain 远程目录
     */
    fun execute(paths: Set<String>, domain: String? = null, isSync: Boolean, callback: BatchUploadCallback)
}
