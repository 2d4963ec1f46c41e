/*
 * Background service whose start only resumes queued FTP work; it refuses binding and asks not to
 * be restarted if the system kills it.
 */
package com.pribelio.widget.ftp.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * 上传、下载的后台服务。任务由 FTPServiceHelper 执行，服务启动时继续执行暂停期间排队的任务。
 */
class FTPService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        FTPServiceHelper.resume()
        return START_NOT_STICKY
    }

    /**
     * isStop is volatile so worker threads see changes at once; it is written through updateStop.
     */
    companion object {
        /**
         * 暂停标志：为 true 时新任务只排队不执行，已在传输的任务不中断
         */
        @Volatile
        @JvmStatic
        var isStop = false
            private set

        @JvmStatic
        fun updateStop(isStop: Boolean) {
            this.isStop = isStop
            // Only clearing the flag resumes work; setting it changes nothing else here.
            if (!isStop) {
                FTPServiceHelper.resume()
            }
        }
    }
}
