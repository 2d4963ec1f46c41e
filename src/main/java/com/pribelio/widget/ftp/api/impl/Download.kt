/*
 * Implements IDownload by handing URLs to FTPServiceHelper and then polling the shared
 * Cache.DOWNLOAD_MAP every 500 ms, turning recorded states into callbacks. Each execute overload
 * either runs on the caller's thread when isSync is true or starts a new Thread, and the overloads
 * without saveDir pass null. A single download polls until its bean reaches a terminal state or 20
 * minutes pass. A batch tracks its pending URLs, fills success and failure maps, and reports once
 * through onComplete. Batch polling compares the volatile isStop flag against a snapshot taken at
 * the start, so toggling it in either direction ends the wait without cancelling any transfer.
 */
package com.pribelio.widget.ftp.api.impl

import com.xh.xhcore.common.base.XhBaseApplication
import com.pribelio.component.base.log.UserEventUtil
import com.pribelio.widget.ftp.api.IDownload
import com.pribelio.widget.ftp.api.callback.BatchDownloadCallback
import com.pribelio.widget.ftp.api.callback.ErrorInfo
import com.pribelio.widget.ftp.api.callback.SingleDownloadCallback
import com.pribelio.widget.ftp.constants.FtpState
import com.pribelio.widget.ftp.data.Cache
import com.pribelio.widget.ftp.data.bean.DownloadFileBean
import com.pribelio.widget.ftp.service.FTPServiceHelper
import com.pribelio.widget.ftp.utils.DataValid

/**
 * 下载接口的实现
 */
class Download : IDownload {

    /**
     * Read by polling threads while setStop writes it from another thread; volatile makes the
     * change visible without locking.
     */
    @Volatile
    private var isStop = false

    private fun eventLog(msg: String) {
        UserEventUtil.preLoadLog(msg = "Download：$msg")
    }

    /**
     * Delegates with a null saveDir.
     */
    override fun execute(url: String, isSync: Boolean, callback: SingleDownloadCallback?) {
        execute(url, null, isSync, callback)
    }

    override fun execute(urls: Set<String>, isSync: Boolean, callback: BatchDownloadCallback?) {
        execute(urls, null, isSync, callback)
    }

    /**
     * With isSync the caller blocks for up to 20 minutes of polling, so the sync path belongs off
     * the main thread; otherwise each call starts its own unpooled thread.
     */
    override fun execute(url: String, saveDir: String?, isSync: Boolean, callback: SingleDownloadCallback?) {
        if (isSync) {
            singleDownload(url, saveDir, callback)
        } else {
            Thread(Runnable {
                singleDownload(url, saveDir, callback)
            }).start()
        }
    }

    override fun execute(urls: Set<String>, saveDir: String?, isSync: Boolean, callback: BatchDownloadCallback?) {
        if (isSync) {
            batchDownload(urls, saveDir, callback)
        } else {
            Thread(Runnable {
                batchDownload(urls, saveDir, callback)
            }).start()
        }
    }

    /**
     * Only flips the flag; each running batch compares it against its own snapshot, so any change
     * ends every batch currently polling.
     */
    override fun setStop(isStop: Boolean) {
        this.isStop = isStop
    }

    /**
     * 只允许在子线程中执行
     */
    private fun singleDownload(url: String, saveDir: String?, callback: SingleDownloadCallback?) {
        // The download is requested first and the cache is read only afterwards, even when there
        // is no callback.
        FTPServiceHelper.download(XhBaseApplication.mContext, url, saveDir)
        // Without a callback there is nothing to report, so no polling happens.
        if (callback == null) return

        // Looked up once before polling, so a later replacement of the map entry is not seen, and
        // a missing entry fails at the first check.
        val bean = Cache.DOWNLOAD_MAP[url]

        //开启一个计时器  对处理超过20min的任务强制返回错误
        val startTime = System.currentTimeMillis()
        // checkStateBySingle returns true once it has fired a terminal callback and false after an
        // onProgress call. Example: a bean that stays in progress gets about two onProgress calls
        // per second until 1,200,000 ms have passed.
        while (!checkStateBySingle(url, bean, callback)) {
            if ((System.currentTimeMillis() - startTime) > 20 * 60 * 1000) {
                // The timeout only stops waiting; nothing here cancels the transfer.
                callback.onFailed(url, ErrorInfo(-1, "下载${url} 失败（超时，请检查网络后重试）"))
                break
            }
            Thread.sleep(500)
        }
    }

    /**
     * 只允许在子线程中执行
     */
    private fun batchDownload(urls: Set<String>, saveDir: String?, callback: BatchDownloadCallback?) {
        FTPServiceHelper.download(XhBaseApplication.mContext, urls, saveDir)
        if (callback == null) return
        // A working copy, so that finished URLs can be removed without changing the caller's set.
        val tempUrls: MutableSet<String> = mutableSetOf()
        for (url in urls) {
            tempUrls.add(url)
        }

        val success: MutableMap<String, String> = mutableMapOf()
        val failed: MutableMap<String, ErrorInfo> = mutableMapOf()
        val singleCallback = callback.single
        //检测是否已经完成的标志~ 初始化未全部完成 fasle
        var resultFlag = false
        // Snapshot of the stop flag; any change after this point, true to false or false to true,
        // ends polling at the next pass.
        val isStop = this.isStop

        val timer = System.currentTimeMillis()
        while (!resultFlag) {
            //使用外层变量和停止标志变量进行对比，停止标志发生变化时提前结束监听
            if (this.isStop != isStop) {
                break
            }

            // Collected separately because removing from tempUrls while iterating over it would
            // throw ConcurrentModificationException.
            val removeList: MutableSet<String> = mutableSetOf()
            for (url in tempUrls) {
                val file = Cache.DOWNLOAD_MAP[url]
                // Unlike the single path, the bean is read from the cache again on every pass.
                if (checkStateByBatch(url, file, success, failed, singleCallback)) {
                    removeList.add(url)
                }
            }
            //将完成的项目移除
            tempUrls.removeAll(removeList)
            // An empty input set finishes on the first pass and reports two empty maps.
            resultFlag = tempUrls.isNullOrEmpty()
            if (!resultFlag) {
                //如果没有完成，则等一会再尝试获取，超过20min则结束
                if ((System.currentTimeMillis() - timer) > 20 * 60 * 1000) {
                    // Every URL still pending at timeout is marked failed with code -1. Example:
                    // with 3 URLs and 2 finished, failed gains 1 entry before onComplete.
                    for (url in tempUrls) {
                        val errorInfo = ErrorInfo(-1, "下载${url} 失败（超时，请检查网络后重试）")
                        failed[url] = errorInfo
                        singleCallback?.onFailed(url, errorInfo)
                    }
                    resultFlag = true
                } else {
                    Thread.sleep(500)
                }
            }
        }
        // Also reached after stop, so the two maps may cover fewer URLs than requested.
        callback.onComplete(success, failed)
    }

    //============================================================= check ===================================================================
    /**
     * 校验~单个URL返回的数据状态
     */
    private fun checkStateBySingle(url: String, beanTemp: DownloadFileBean?, callback: SingleDownloadCallback): Boolean {
        // URL validity is checked before the cache record, so an invalid URL fails even when a
        // record exists; true means a terminal callback fired.
        return when {
            //校验地址的合法性
            !DataValid.checkUrl(url) -> {
                callback.onFailed(url, ErrorInfo(-1, "下载的URL(${url}) 不合法"))
                true
            }
            //缓存中不存在此下载记录
            beanTemp == null -> {
                callback.onFailed(url, ErrorInfo(-1, "下载${url} 缓存不存在此数据记录，请重试!!!"))
                true
            }
            beanTemp.state == FtpState.SUCCESS -> {
                //校验返回结果地址合法性
                val path = beanTemp.path
                // Success is reported only when DataValid.checkPath accepts the recorded path;
                // otherwise the URL fails with code -1 despite the SUCCESS state.
                if (DataValid.checkPath(path)) {
                    //path 已在 checkPath 中校验
                    callback.onSuccess(url, path!!)
                } else {
                    callback.onFailed(url, ErrorInfo(-1, "下载${url} 失败 缓存状态为success，但path为 ${path} 【此文件为空】"))
                }
                true
            }
            beanTemp.state == FtpState.FAILED -> {
                // Passes on the recorded error code, and a null message becomes the placeholder
                // text.
                callback.onFailed(url, ErrorInfo(beanTemp.errorCode, beanTemp.errorMessage ?: "未知"))
                true
            }
            //进度~ 执行进度回调后，返回值为false，继续轮询
            else -> {
                callback.onProgress(url, beanTemp.progress)
                false
            }
        }
    }

    /**
     * 校验~批量返回的数据状态
     */
    private fun checkStateByBatch(url: String, beanTemp: DownloadFileBean?, successMap: MutableMap<String, String>, failedMap: MutableMap<String, ErrorInfo>, callback: SingleDownloadCallback?): Boolean {
        // Follows the same check order as checkStateBySingle, but also writes each terminal
        // outcome into successMap or failedMap, and the per-URL callback may be null.
        return when {
            //校验地址的合法性
            !DataValid.checkUrl(url) -> {
                //若是失败，则需要处理失败数据
                val errorInfo = ErrorInfo(-1, "下载的URL(${url}) 不合法")
                failedMap[url] = errorInfo
                callback?.onFailed(url, errorInfo)
                true
            }
            //缓存中不存在此下载记录
            beanTemp == null -> {
                //若是失败，则需要处理失败数据
                val errorInfo = ErrorInfo(-1, "下载${url} 缓存不存在此数据记录，请重试!!!")
                failedMap[url] = errorInfo
                callback?.onFailed(url, errorInfo)
                true
            }
            beanTemp.state == FtpState.SUCCESS -> {
                //校验返回结果地址合法性  成功
                val path = beanTemp.path
                if (DataValid.checkPath(path)) {
                    // Each URL lands in only one map, because the caller drops it from the pending
                    // set once this returns true.
                    successMap[url] = path!!
                    callback?.onSuccess(url, path)
                } else {
                    val errorInfo = ErrorInfo(-1, "下载${url} 失败 缓存状态为success，但path为 ${path} 【此文件为空】")
                    failedMap[url] = errorInfo
                    callback?.onFailed(url, errorInfo)
                }
                true
            }
            //若状态是失败，错误信息为空时定为未知
            beanTemp.state == FtpState.FAILED -> {
                //若是失败，则需要处理失败数据
                val errorInfo = ErrorInfo(beanTemp.errorCode, beanTemp.errorMessage ?: "未知")
                failedMap[url] = errorInfo
                callback?.onFailed(url, errorInfo)
                true
            }
            //进度~ 执行进度回调后，返回值为false，满足 批量任务未完成的判断
            else -> {
                callback?.onProgress(url, beanTemp.progress)
                false
            }
        }
    }
}
