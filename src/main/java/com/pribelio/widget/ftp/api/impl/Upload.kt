/*
 * Requests uploads from FTPServiceHelper, then polls Cache.UPLOAD_MAP every 500 ms until each path
 * succeeds, fails or 20 minutes pass, reporting through the callbacks. With isSync false the
 * polling runs on a fresh thread, otherwise it blocks the caller. A batch keeps a waiting set,
 * fills success and failure maps and finishes with onComplete.
 */
package com.pribelio.widget.ftp.api.impl

import com.pribelio.widget.ftp.api.IUpload
import com.pribelio.widget.ftp.api.callback.BatchUploadCallback
import com.pribelio.widget.ftp.api.callback.ErrorInfo
import com.pribelio.widget.ftp.api.callback.SingleUploadCallback
import com.pribelio.widget.ftp.constants.FtpState
import com.pribelio.widget.ftp.data.Cache
import com.pribelio.widget.ftp.service.FTPServiceHelper
import com.pribelio.widget.ftp.utils.DataValid
import com.xh.xhcore.common.base.XhBaseApplication

/**
 * 上传接口的实现，与 Download 相同：交给 FTPServiceHelper 执行，每 500ms 查询一次 Cache 中的状态，最长 20 分钟
 */
class Upload : IUpload {

    override fun execute(path: String, domain: String?, isSync: Boolean, callback: SingleUploadCallback) {
        if (isSync) {
            singleUpload(path, domain, callback)
        } else {
            // Each asynchronous call starts its own thread, and its callbacks arrive on that
            // thread.
            Thread { singleUpload(path, domain, callback) }.start()
        }
    }

    override fun execute(paths: Set<String>, domain: String?, isSync: Boolean, callback: BatchUploadCallback) {
        if (isSync) {
            batchUpload(paths, domain, callback)
        } else {
            Thread { batchUpload(paths, domain, callback) }.start()
        }
    }

    private fun singleUpload(path: String, domain: String?, callback: SingleUploadCallback) {
        FTPServiceHelper.upload(XhBaseApplication.mContext, path, domain)
        val startTime = System.currentTimeMillis()
        // check returns non-null once it has called onSuccess or onFailed, which ends the loop;
        // while the task runs it calls onProgress each round.
        while (check(path, null, null, callback) == null) {
            if ((System.currentTimeMillis() - startTime) > TIMEOUT) {
                callback.onFailed(path, ErrorInfo(-1, "上传${path} 失败（超时，请检查网络后重试）"))
                break
            }
            Thread.sleep(500)
        }
    }

    private fun batchUpload(paths: Set<String>, domain: String?, callback: BatchUploadCallback) {
        FTPServiceHelper.upload(XhBaseApplication.mContext, paths, domain)
        // A copy, so finished paths can be removed without touching the caller's set.
        val waiting = paths.toMutableSet()
        val success: MutableMap<String, String> = mutableMapOf()
        val failed: MutableMap<String, ErrorInfo> = mutableMapOf()
        val timer = System.currentTimeMillis()
        while (waiting.isNotEmpty()) {
            waiting.removeAll { check(it, success, failed, callback.single) != null }
            if (waiting.isEmpty()) break
            // The timeout is tested only after a poll that left paths waiting, so results that
            // arrived in time are kept.
            if ((System.currentTimeMillis() - timer) > TIMEOUT) {
                waiting.forEach {
                    val error = ErrorInfo(-1, "上传${it} 失败（超时，请检查网络后重试）")
                    failed[it] = error
                    callback.single?.onFailed(it, error)
                }
                break
            }
            Thread.sleep(500)
        }
        callback.onComplete(success, failed)
    }

    /**
     * 返回 null 表示仍在进行；否则回调 onSuccess / onFailed 之一并返回结果
     */
    private fun check(path: String, successMap: MutableMap<String, String>?, failedMap: MutableMap<String, ErrorInfo>?, callback: SingleUploadCallback?): Any? {
        val bean = Cache.UPLOAD_MAP[path]
        val error = when {
            !DataValid.checkPath(path) -> ErrorInfo(-1, "上传的文件(${path}) 不存在或为空")
            // A missing entry counts as failure, not as pending, so the helper call must have
            // recorded the path before the first poll.
            bean == null -> ErrorInfo(-1, "上传${path} 缓存不存在此数据记录，请重试!!!")
            bean.state == FtpState.FAILED -> ErrorInfo(bean.errorCode, bean.errorMessage ?: "未知")
            bean.state == FtpState.SUCCESS -> {
                val url = bean.url
                successMap?.put(path, url)
                callback?.onSuccess(path, url)
                return url
            }
            else -> {
                // WAIT, LOADING and a null state all count as still running.
                callback?.onProgress(path, bean.progress)
                return null
            }
        }
        failedMap?.put(path, error)
        callback?.onFailed(path, error)
        return error
    }

    private companion object {
        /**
         * 20 × 60 × 1000 = 1,200,000 ms, counted from just after the upload request.
         */
        const val TIMEOUT = 20 * 60 * 1000
    }
}
