package com.pribelio.component.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Process
import com.tencent.bugly.crashreport.CrashReport
import java.io.BufferedReader
import java.io.FileReader

/**
 * The base library's Application: the host app (XhTchApplication) extends it and answers the
 * OnApplicationListener hooks. [application] is valid from onCreate on.
 */
abstract class BaseApplication : Application(), OnApplicationListener {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private lateinit var context: Context

        /**
         * Only valid after onCreate; the cast holds because context is only ever assigned this
         * BaseApplication.
         */
        @JvmStatic
        val application: BaseApplication
            get() = context as BaseApplication
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before anything reads application.
        context = this
        initBugly()
    }

    private fun initBugly() {
        val context = applicationContext
        val processName = getProcessName(Process.myPid())
        val strategy = CrashReport.UserStrategy(context)
        // Only the main process uploads crashes; if the name can't be read, this process uploads.
        strategy.isUploadProcess = processName == null || processName == getApplicationId()
        CrashReport.setIsDevelopmentDevice(context, isDebugMode())
        CrashReport.initCrashReport(context, getBuglyAppkey(), isDebugMode(), strategy)
    }

    private fun getProcessName(pid: Int): String? = try {
        BufferedReader(FileReader("/proc/$pid/cmdline")).use { reader ->
            // cmdline ends with '\0'; trim the control characters and blanks around the name.
            reader.readLine()?.trim { it <= ' ' }
        }
    } catch (throwable: Throwable) {
        null
    }

    /**
     * 退出应用. The host app finishes its activities and processes after calling this.
     */
    override fun exitApp() {
    }
}
