package com.pribelio.component.base.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle

/**
 * Reads other installed apps' package information and starts them.
 */
object PackageInfoUtil {

    private const val TAG = "PackageInfoUtil"

    /** Returns "" when the package info cannot be read. */
    @JvmStatic
    fun getVersionName(packageName: String, context: Context): String =
        getPackageInfo(packageName, context)?.versionName ?: ""

    /** Returns -1 when the package is not installed or cannot be read. */
    @JvmStatic
    fun getVersionCode(packageName: String, context: Context): Long =
        getPackageInfo(packageName, context)?.longVersionCode ?: -1L

    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean =
        getPackageInfo(packageName, context) != null

    /**
     * Starts the launcher activity of [packageName] with [bundle] as extras. Returns false when
     * the app is not installed or has no launcher activity.
     */
    @JvmStatic
    fun launchIntentForPackage(context: Context, packageName: String, bundle: Bundle?): Boolean {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return false
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return true
    }

    private fun getPackageInfo(packageName: String, context: Context): PackageInfo? = try {
        context.packageManager.getPackageInfo(packageName, 0)
    } catch (e: Exception) {
        LogUtils.i(TAG, "未安装 $packageName")
        null
    }
}
