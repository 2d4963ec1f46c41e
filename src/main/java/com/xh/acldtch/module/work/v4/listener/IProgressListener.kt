/*
 * Base for progress callbacks: callers use the callback methods, which forward to no-op hooks that
 * subclasses override. When mainThread is true, each hook runs on the main thread.
 */
package com.xh.acldtch.module.work.v4.listener

import android.os.Looper
import com.xh.xhcore.common.base.XhBaseApplication

/**
 * @desc: (全局执行进度状态回调)默认在主线程中
 */
abstract class IProgressListener @JvmOverloads constructor(private var mainThread: Boolean = true) {
    open fun showProgress(info: String) {}
    fun callbackShowProgress(info: String) {
        switchThread(mainThread) {
            this.showProgress(info)
        }
    }

    open fun updateProgress(progress: Int, info: String) {}
    fun callbackUpdateProgress(progress: Int, info: String) {
        switchThread(mainThread) {
            this.updateProgress(progress, info)
        }
    }

    open fun hideProgress() {}
    fun callbackHideProgress() {
        switchThread(mainThread) {
            hideProgress()
        }
    }

    private fun switchThread(isRunMain: Boolean, action: () -> Unit) {
        // Off the main looper the hook is posted through the main handler and runs later.
        // Otherwise it runs inline and synchronously, so it executes before the callback returns.
        if (isRunMain && Looper.myLooper() != Looper.getMainLooper()) {
            XhBaseApplication.mMainHandler.post { action() }
        } else {
            action()
        }
    }
}
