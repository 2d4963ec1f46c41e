package com.pribelio.component.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Process
import com.pribelio.component.base.config.AppConfigUtil
import com.tencent.bugly.crashreport.CrashReport
import com.xh.xhcore.common.base.XhBaseApplication
import com.xh.xhcore.common.config.BaseXHAppConfig
import com.zalnerex.provider.core.CPVDManager
import com.zalnerex.provider.core.CPVDReceiver
import com.zalnerex.provider.core.db.CPVDUserData
import java.io.BufferedReader
import java.io.FileReader

/**
 * The base library's Application: the host app (XhTchApplication) extends it and answers the
 * OnApplicationListener hooks. [application] is valid from onCreate on. Both a session reset and
 * a launcher logout of the platform sign-in end the app through exitApp.
 */
abstract class BaseApplication : XhBaseApplication(), OnApplicationListener {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private lateinit var context: Context

        /**
         * Only valid after onCreate; the cast holds because context is only ever assigned this
         * BaseApplication.
         */
        @get:JvmName("application")
        val application: BaseApplication
            get() = context as BaseApplication

        @JvmStatic
        fun getApplication(): BaseApplication = application
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before anything reads application.
        context = this
        initBugly()
        // 清除本地缓存的用户数据
        CPVDUserData.clearCache()
        CPVDManager.registerCPVD(this, getApplicationId(), object : CPVDReceiver.BroadcastCallback() {
            override fun onSessionReset(context: Context?) {
                super.onSessionReset(context)
                exitApp()
            }

            override fun onLauncherLogout() {
                super.onLauncherLogout()
                exitApp()
            }
        })
    }

    override fun getAppConfig(): BaseXHAppConfig = AppConfigUtil.getXHConfig(applicationContext)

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
}
