/*
 * Abstract application base that, on creation, stores itself as a process-wide context, sets up
 * Bugly crash reporting, clears cached user data, registers a CPVD broadcast callback and tries to
 * suppress the hidden-API warning dialog. Subclasses supply client-specific values through
 * OnApplicationListener: applicationId and buglyAppkey feed Bugly and the CPVD registration, and
 * exitApp runs when the session is reset or the launcher logs out. The companion's application
 * accessor works only after onCreate has assigned context; before that the lateinit read throws.
 */
package com.xh.acldlib.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Process
import androidx.multidex.MultiDex
import android.text.TextUtils
import com.tencent.bugly.crashreport.CrashReport
import com.pribelio.component.base.config.AppConfigUtil
import com.xh.logutils.UncaughtExceptionCallback
import com.xh.xhcore.common.base.XhBaseApplication
import com.xh.xhcore.common.config.BaseXHAppConfig
import com.zalnerex.provider.core.CPVDManager
import com.zalnerex.provider.core.CPVDReceiver
import com.zalnerex.provider.core.db.CPVDUserData
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

abstract class BaseApplication : XhBaseApplication(), OnApplicationListener {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private lateinit var context: Context

        /**
         * Casts the stored context back to BaseApplication, which holds because onCreate stores
         * this instance itself.
         */
        val application: BaseApplication
            get() = context as BaseApplication
    }

    override fun onCreate() {
        super.onCreate()

        // Assigned before the other steps so that anything they trigger can already reach
        // application.
        context = this

        initBugly()

        //清除本地缓存的用户数据
        CPVDUserData.clearCache()
        // Registers under the subclass's applicationId; both callbacks end the app through the
        // subclass's exitApp.
        CPVDManager.registerCPVD(this, this.applicationId, object : CPVDReceiver.BroadcastCallback() {
            override fun onSessionReset(context: Context?) {
                super.onSessionReset(context)
                exitApp()
            }

            override fun onLauncherLogout() {
                super.onLauncherLogout()
                exitApp()
            }
        })

        disableAPIDialog()
    }

    private fun initBugly() {
        val context = applicationContext
        // 获取当前应用ID
        val applicationId = this.applicationId
        // 获取当前进程名
        val processName = getProcessName(Process.myPid())
        // 设置是否为上报进程
        val strategy = CrashReport.UserStrategy(context)
        // Only one process uploads crash reports: the one whose name equals the application id, or
        // any process whose name could not be read (null).
        strategy.isUploadProcess = processName == null || processName == applicationId
        //设置为非开发者
        CrashReport.setIsDevelopmentDevice(context, false)
        // 初始化Bugly
        CrashReport.initCrashReport(context, buglyAppkey, false, strategy)
    }

    /**
     * Reads the process name from /proc/<pid>/cmdline and returns null when the file cannot be
     * read; the reader is closed on every path.
     */
    private fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName = reader.readLine()
            // cmdline 以 '\0' 结尾，去掉首尾的控制字符和空白
            if (!TextUtils.isEmpty(processName)) {
                // Strips every char at or below space, such as the trailing NUL, so the name can
                // be compared with applicationId.
                processName = processName.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }

        }
        return null
    }

    private fun disableAPIDialog() {
        try {
            // Runs only on Android P (API 28) and later; any reflection failure below is logged
            // and ignored.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
            val clazz = Class.forName("android.app.ActivityThread")
            val currentActivityThread = clazz.getDeclaredMethod("currentActivityThread")
            currentActivityThread.isAccessible = true
            val activityThread = currentActivityThread.invoke(null)
            val mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown")
            mHiddenApiWarningShown.isAccessible = true
            // Setting mHiddenApiWarningShown on the current ActivityThread marks the hidden-API
            // warning as already shown, so it is not displayed.
            mHiddenApiWarningShown.setBoolean(activityThread, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installs MultiDex when the base context is attached, which happens before onCreate runs.
        MultiDex.install(base)
    }

    override fun getAppConfig(): BaseXHAppConfig {
        return AppConfigUtil.getXHConfig(applicationContext)
    }

    @Deprecated("该方式已过期了，在[BaseXHAppConfig]中统一配置")
    override fun initRootUrlMap() {
    }

    override fun getUncaughtExceptionCallBack(): UncaughtExceptionCallback {
        return CrashHandler.getInstance()
    }
}
