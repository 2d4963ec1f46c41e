/*
 * Callback through which FileToHwUtils.convert asks for package state and reports unzip results.
 */
package com.pribelio.widget.question.utils

import com.pribelio.widget.question.api.IHandwriting

/**
 * 数据包解压过程的回调
 */
interface IUnzipCallback {
    /** 这个数据包是否还需要解压（已解压过的跳过） */
    fun needUnzip(url: String): Boolean

    /** 数据包下载到的本地路径，没有时为 null */
    fun getPathByUrl(url: String): String?

    /** 一个数据包中解析出的手写 */
    fun onProgress(handwritingList: List<IHandwriting>)

    /**
     * Called right after onProgress for the same package, and only when both finished without an
     * exception.
     */
    fun onUnzipSuccess(url: String)

    /** 全部数据包处理完，有任一失败时 isSuccess 为 false */
    fun onComplete(isSuccess: Boolean)
}
